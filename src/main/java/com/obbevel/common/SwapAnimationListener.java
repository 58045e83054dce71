/*
 * Finishes a swap when the moving tile's animation ends: a new ball of the target's type is placed
 * in the source's cell at the manager's current speed, then the board is redrawn and the host
 * checks for matches.
 */
package com.obbevel.common;

import android.view.animation.Animation;

import com.obbevel.common.ui.BallTile;
import com.obbevel.common.ui.Tile;

/** Ends a swap: the tile swapped with takes the cell the moving tile came from */
final class SwapAnimationListener implements Animation.AnimationListener {
    private final BoardManager manager;
    private final Tile target;
    private final Tile source;

    SwapAnimationListener(BoardManager manager, Tile target, Tile source) {
        this.manager = manager;
        this.target = target;
        this.source = source;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BallTile tile = new BallTile(manager.context, manager, source.getRow(), source.getCol(), target.getType());
        tile.setSpeed(manager.speed);
        // The new ball goes on the board before the match check, so the check sees the swapped
        // type in this cell.
        manager.board.set(source.getRow(), source.getCol(), tile);
        manager.requestRedraw();
        manager.host.checkMatches();
    }
}
