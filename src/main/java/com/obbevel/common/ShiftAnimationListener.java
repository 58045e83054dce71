/*
 * Listens to one shifted tile's animation and asks the manager to redraw when it ends, so the
 * board shows each tile in its new cell as soon as it lands.
 */
package com.obbevel.common;

import android.view.animation.Animation;

/** Redraws the board when a shifted tile has landed */
final class ShiftAnimationListener implements Animation.AnimationListener {
    private final BoardManager manager;

    ShiftAnimationListener(BoardManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        manager.requestRedraw();
    }
}
