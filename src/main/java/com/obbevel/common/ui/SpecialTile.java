/*
 * Base for tiles that hold a content type: the content is stored as the tile's type, so getContent
 * returns it and the tile draws it.
 */
package com.obbevel.common.ui;

import android.content.Context;

import com.obbevel.common.BoardManager;

/** A tile that holds another: it shows what it holds */
public abstract class SpecialTile extends Tile {
    protected SpecialTile(Context context, BoardManager manager, int row, int col, TileType content) {
        super(context, manager, row, col, content);
    }

    public final TileType getContent() {
        return getType();
    }
}
