/*
 * A tile with a type and an extra color kind number, both fixed at construction; the base class
 * draws it by its type alone.
 */
package com.obbevel.common.ui;

import android.content.Context;

import com.obbevel.common.BoardManager;

/** A tile of a given colour */
public final class ColorTile extends Tile {
    private final int colorKind;

    public ColorTile(Context context, BoardManager manager, int row, int col, TileType type, int colorKind) {
        super(context, manager, row, col, type);
        this.colorKind = colorKind;
    }

    public int getColorKind() {
        return colorKind;
    }
}
