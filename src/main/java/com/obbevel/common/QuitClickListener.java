/*
 * Handles the exit action. It records a "Quit" event, then shows the exit ad if one is ready, or
 * else ends the session, stops sound and finishes the activity.
 */
package com.obbevel.common;

import android.view.View;

import com.obbevel.common.session.SessionManager;
import com.obbevel.common.sound.SoundController;
import com.obbevel.common.tracking.Analytics;

/** Click listener that quits the game */
final class QuitClickListener implements View.OnClickListener {

    /**
     * Creates a quit click listener
     * @param act activity
     */
    QuitClickListener(ObbevelPlayActivity act) {
        this.activity = act;
    }

    /** Activity */
    final ObbevelPlayActivity activity;

    @Override
    public final void onClick(View v) {
        Analytics.getInstance().trackEvent("Quit");
        // While the ad is shown the activity stays open; finish, which ends the process, runs only
        // in the else branch.
        if (activity.exitPrompt != null && activity.exitPrompt.isReady()) {
            activity.showExitPrompt();
        } else {
            SessionManager.getInstance().end();
            SoundController.getInstance().stop();
            activity.finish();
        }
    }
}
