/*
 * At game over, raises the stored best score when the game's points beat it, then shows a dialog
 * built from the game_over string with the points, the level and the best score.
 */
package com.obbevel.common.score;

import android.app.AlertDialog;
import android.content.Context;

import com.obbevel.common.BoardManager;
import com.obbevel.common.R;
import com.obbevel.common.data.SaveData;

/** Keeps the best score and shows the result of a game */
public final class ScoreManager {
    private final SaveData saveData;

    public ScoreManager(SaveData saveData) {
        this.saveData = saveData;
    }

    /** Shows the score, the level and the best score of the game that is over */
    public void showGameOver(BoardManager game, String level) {
        // The update comes first so the dialog shows the new best: 120 points over a best of 100
        // saves and shows 120 twice, and a tie saves nothing.
        if (game.getPoints() > saveData.getBestScore()) {
            saveData.setBestScore(game.getPoints());
        }
        Context context = saveData.getContext();
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.game_over, game.getPoints(), level, saveData.getBestScore()))
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }
}
