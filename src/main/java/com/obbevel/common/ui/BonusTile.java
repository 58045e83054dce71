/*
 * A tile holding a bonus type; getBonusType returns that type, and it keeps the base tile's
 * answers of not removable and not matchable.
 */
package com.obbevel.common.ui;

import android.content.Context;

import com.obbevel.common.BoardManager;

/** A bonus, used on another tile */
public final class BonusTile extends Tile {
    public BonusTile(Context context, BoardManager manager, int row, int col, TileType type) {
        super(context, manager, row, col, type);
    }

    public TileType getBonusType() {
        return getType();
    }
}
