/*
 * Single shared instance for app-wide setup; init ties the activity's volume keys to the music
 * stream, the same stream the sound effects' SoundPool plays on.
 */
package com.obbevel.common.app;

import android.app.Activity;
import android.media.AudioManager;

/** App-wide setup */
public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** Lets the volume keys set the game's sound */
    public void init(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}
