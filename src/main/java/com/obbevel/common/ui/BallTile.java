/*
 * A tile whose type is a ball; it reports itself removable and matchable, and Board treats only
 * this class as a tile to swap with.
 */
package com.obbevel.common.ui;

import android.content.Context;

import com.obbevel.common.BoardManager;

/** A ball: it can be matched and removed */
public class BallTile extends Tile {
    public BallTile(Context context, BoardManager manager, int row, int col, TileType type) {
        super(context, manager, row, col, type);
    }

    public final TileType getBallType() {
        return getType();
    }

    /** @return a ball of the same type at the given cell */
    public final BallTile copyAt(int row, int col) {
        return new BallTile(getContext(), manager, row, col, getType());
    }

    @Override
    public final boolean isRemovable() {
        return true;
    }

    @Override
    public final boolean isActive() {
        return true;
    }
}
