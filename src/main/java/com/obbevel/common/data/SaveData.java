/*
 * Mirrors four values of a game's private SharedPreferences file in fields. load copies the stored
 * values in, with false or 0 for keys never written, and save writes all four back together with
 * commit, which blocks until the write is done. Both are synchronized, so one cannot interleave
 * with the other, and each setter changes its field and saves right away.
 */
package com.obbevel.common.data;

import android.content.Context;
import android.content.SharedPreferences;

/** Saved state of a game, kept under the game's name; every change is saved at once */
public final class SaveData {
    /**
     * Keys of the stored values; renaming one loses the value saved under the old key.
     */
    static final String ROCK_HINT_SHOWN = "rockHintShown";
    static final String BEST_SCORE = "bestScore";
    static final String EXTENDED_MODE = "extendedMode";
    static final String ADS_REMOVED = "adsRemoved";

    private final Context context;
    private final SharedPreferences preferences;
    private boolean rockHintShown;
    private int bestScore;
    private boolean extendedMode;
    private boolean adsRemoved;

    public SaveData(Context context, String name) {
        this.context = context;
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return context;
    }

    public synchronized void load() {
        rockHintShown = preferences.getBoolean(ROCK_HINT_SHOWN, false);
        bestScore = preferences.getInt(BEST_SCORE, 0);
        extendedMode = preferences.getBoolean(EXTENDED_MODE, false);
        adsRemoved = preferences.getBoolean(ADS_REMOVED, false);
    }

    public synchronized void save() {
        preferences.edit()
                .putBoolean(ROCK_HINT_SHOWN, rockHintShown)
                .putInt(BEST_SCORE, bestScore)
                .putBoolean(EXTENDED_MODE, extendedMode)
                .putBoolean(ADS_REMOVED, adsRemoved)
                .commit();
    }

    public boolean isExtendedMode() {
        return extendedMode;
    }

    public boolean isRockHintShown() {
        return rockHintShown;
    }

    public void markRockHintShown() {
        rockHintShown = true;
        save();
    }

    public int getBestScore() {
        return bestScore;
    }

    /**
     * Saves whatever score it is given; ScoreManager only calls it with a higher one.
     */
    public void setBestScore(int score) {
        bestScore = score;
        save();
    }

    public boolean isAdsRemoved() {
        return adsRemoved;
    }

    public void setAdsRemoved(boolean removed) {
        adsRemoved = removed;
        save();
    }
}
