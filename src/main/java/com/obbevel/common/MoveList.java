/*
 * Collects moves in order; addMove builds each Move from its four values and appends it.
 */
package com.obbevel.common;

import com.obbevel.common.ui.Tile;

import java.util.ArrayList;

/** List of tile moves */
final class MoveList extends ArrayList<Move> {
    void addMove(Tile from, Tile to, int cellSize, int offset) {
        add(new Move(from, to, cellSize, offset));
    }
}
