/*
 * Holds one tile move for the animations: the source and target tiles, the cell size and the
 * outside offset.
 */
package com.obbevel.common;

import com.obbevel.common.ui.Tile;

/** Move of a tile to another cell */
final class Move {
    final Tile from;
    final Tile to;
    final int cellSize;
    /** Cells the tile comes from outside the board, or -1 from inside */
    final int offset;

    Move(Tile from, Tile to, int cellSize, int offset) {
        this.from = from;
        this.to = to;
        this.cellSize = cellSize;
        this.offset = offset;
    }
}
