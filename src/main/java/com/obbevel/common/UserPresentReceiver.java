/*
 * Receives a broadcast and, only while the activity is flagged as resumed, starts the background
 * music again and resumes the paused sound effects; otherwise the broadcast is ignored.
 */
package com.obbevel.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obbevel.common.sound.MusicPlayer;
import com.obbevel.common.sound.SoundController;

/** Starts sound and music when the user unlocks the device while the game is resumed */
final class UserPresentReceiver extends BroadcastReceiver {
    private final ObbevelPlayActivity activity;

    UserPresentReceiver(ObbevelPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.resumed) {
            // start loads the music from the activity's resource again when it was released, then
            // plays it.
            SoundController.getInstance().start(activity, activity.getMusicResource());
            MusicPlayer.getInstance().resume(activity);
        }
    }
}
