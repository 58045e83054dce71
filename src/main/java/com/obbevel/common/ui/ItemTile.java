/*
 * A tile with a type and an extra item kind number, both fixed at construction; it draws by its
 * type like any tile.
 */
package com.obbevel.common.ui;

import android.content.Context;

import com.obbevel.common.BoardManager;

/** An item of a given kind */
public final class ItemTile extends Tile {
    private final int itemKind;

    public ItemTile(Context context, BoardManager manager, int row, int col, TileType type, int itemKind) {
        super(context, manager, row, col, type);
        this.itemKind = itemKind;
    }

    public int getItemKind() {
        return itemKind;
    }
}
