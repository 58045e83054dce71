/*
 * A special tile whose content is the type given at construction, so it draws as that content.
 */
package com.obbevel.common.ui;

import android.content.Context;

import com.obbevel.common.BoardManager;

/** A chest with something in it */
public final class ChestTile extends SpecialTile {
    public ChestTile(Context context, BoardManager manager, int row, int col, TileType content) {
        super(context, manager, row, col, content);
    }
}
