/*
 * Has no type, so it draws nothing and scores 0; since it is not an EmptyTile, Board sees its cell
 * as neither free nor open to a swap.
 */
package com.obbevel.common.ui;

import android.content.Context;

import com.obbevel.common.BoardManager;

/** A cell with nothing to match, which is not free */
public final class BlankTile extends Tile {
    public BlankTile(Context context, BoardManager manager, int row, int col) {
        super(context, manager, row, col, null);
    }
}
