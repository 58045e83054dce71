/*
 * A board cell as an Android view: it keeps its row and column, which change as it moves, a fixed
 * type, and per-tile state for speed, a mark and a used flag. It draws its type's drawable,
 * fetched from the manager and stretched over its whole size. Subclasses decide whether it can be
 * removed or matched; by default it can do neither.
 */
package com.obbevel.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obbevel.common.BoardManager;

/** Cell of a board, shown as its type's drawable */
public class Tile extends View {
    public static final double DEFAULT_SPEED = 1.0;

    protected final BoardManager manager;
    private final TileType type;
    private int row;
    /** Column of the cell */
    public int column;
    private double speed = DEFAULT_SPEED;
    private int mark;
    private boolean used;

    public Tile(Context context, BoardManager manager, int row, int col, TileType type) {
        super(context);
        this.manager = manager;
        this.row = row;
        this.column = col;
        this.type = type;
    }

    public final int getRow() {
        return row;
    }

    public final void setRow(int row) {
        this.row = row;
    }

    public final int getCol() {
        return column;
    }

    public final void setCol(int col) {
        this.column = col;
    }

    /** @return the type, or null for a cell without one */
    public final TileType getType() {
        return type;
    }

    public final void setSpeed(double speed) {
        this.speed = speed;
    }

    public final int getMark() {
        return mark;
    }

    public final void setMark(int mark) {
        this.mark = mark;
    }

    public final boolean isUsed() {
        return used;
    }

    public final void setUsed(boolean used) {
        this.used = used;
    }

    /** @return the points the tile scores when it is removed */
    public final int getChain() {
        // A tile's points equal its type value, so an EmptyTile scores 0 and BALL_0 scores 1.
        return getTypeValue();
    }

    public boolean isRemovable() {
        return false;
    }

    /** @return whether the tile can be matched */
    public boolean isActive() {
        return false;
    }

    /** @return the value of the type, from 1 for the first; 0 without one */
    public final int getTypeValue() {
        // Counts from 1 in enum order: BALL_3 gives 4 and ROCK gives 13.
        return type == null ? 0 : type.ordinal() + 1;
    }

    public final void deselect() {
        setSelected(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (type != null) {
            Drawable drawable = manager.getDrawable(type);
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
    }
}
