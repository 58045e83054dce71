/*
 * Static helper for a game's activity; init only sets the window title to the given game name.
 */
package com.obbevel.common.activity;

import android.app.Activity;

/** Setup of a game's activity */
public final class ActivitySetup {
    private ActivitySetup() {
    }

    /** Names the activity after the game */
    public static void init(Activity activity, String gameName) {
        activity.setTitle(gameName);
    }
}
