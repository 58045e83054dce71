/*
 * The board manager's link to its screen: the screen supplies the context, each tile type's
 * drawable and each sound's resource, and is told to redraw, to hand out the next ball and to
 * check for matches.
 */
package com.obbevel.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obbevel.common.sound.SoundType;
import com.obbevel.common.ui.TileType;

/** Host of a board: the game screen that shows it and decides what comes next */
public interface GameHost {
    Context getGameContext();

    Drawable getTileDrawable(TileType type);

    /** Redraws the board */
    void refreshBoard();

    /** @return the type of the next ball to come in */
    TileType takeNextBall();

    /** Removes the matches on the board, or ends the move when there are none */
    boolean checkMatches();

    int getSoundResource(SoundType sound);
}
