/*
 * Holds the tile of every cell in a fixed grid of rows by columns; cells stay null until set. A
 * cell counts as free only when it holds an EmptyTile, and as open to a swap only when it holds a
 * BallTile.
 */
package com.obbevel.common.ui;

/** Tiles in rows and columns */
public final class Board {
    private final Tile[][] tiles;

    public Board(int rows, int cols) {
        tiles = new Tile[rows][cols];
    }

    public int getRows() {
        return tiles.length;
    }

    public int getCols() {
        // Reads the width of row 0, so a board needs at least one row.
        return tiles[0].length;
    }

    public Tile get(int row, int col) {
        return tiles[row][col];
    }

    public void set(int row, int col, Tile tile) {
        tiles[row][col] = tile;
    }

    /** @return whether the cell is free */
    public boolean isFree(int row, int col) {
        return tiles[row][col] instanceof EmptyTile;
    }

    /** @return whether the cell is outside the board or holds no ball to swap with */
    public boolean isBlocked(int row, int col) {
        // The bounds checks come first and short-circuit, so the array is read only for cells
        // inside the board.
        return row < 0 || col < 0 || row >= getRows() || col >= getCols() || !(tiles[row][col] instanceof BallTile);
    }

    /** @return whether no cell is free */
    public boolean isFull() {
        for (int row = 0; row < getRows(); row++) {
            for (int col = 0; col < getCols(); col++) {
                if (isFree(row, col)) {
                    return false;
                }
            }
        }
        return true;
    }
}
