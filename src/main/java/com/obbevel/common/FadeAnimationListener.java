/*
 * Ends the fade of one removed tile: its cell gets a free tile, its chain is added to the points,
 * and a count shared by every listener of the fade goes up by one. Only the end that brings that
 * count to the list's size redraws and drops the columns, so the drop waits until every faded cell
 * is free.
 */
package com.obbevel.common;

import android.view.animation.Animation;

import com.obbevel.common.ui.EmptyTile;
import com.obbevel.common.ui.Tile;

import java.util.ArrayList;

/** Frees the cell of a faded tile and scores its chain; the last of the list drops the columns */
final class FadeAnimationListener implements Animation.AnimationListener {
    private final BoardManager manager;
    private final Tile tile;
    private final ArrayList list;
    private final int chain;

    FadeAnimationListener(BoardManager manager, Tile tile, ArrayList list, int chain) {
        this.manager = manager;
        this.tile = tile;
        this.list = list;
        this.chain = chain;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        manager.board.set(tile.getRow(), tile.getCol(), new EmptyTile(manager.context, manager, tile.getRow(), tile.getCol()));
        manager.addPoints(chain);
        manager.pendingCount++;
        // With three tiles listed and the count at 0 before the fades, only the third end to
        // arrive triggers the drop.
        if (manager.pendingCount == list.size()) {
            manager.requestRedraw();
            manager.dropColumns(tile.getHeight());
        }
    }
}
