/*
 * Has no type, so it draws nothing; Board.isFree recognises a free cell by this class.
 */
package com.obbevel.common.ui;

import android.content.Context;

import com.obbevel.common.BoardManager;

/** A free cell */
public final class EmptyTile extends Tile {
    public EmptyTile(Context context, BoardManager manager, int row, int col) {
        super(context, manager, row, col, null);
    }
}
