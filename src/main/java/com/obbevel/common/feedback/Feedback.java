/*
 * A single shared instance holds the system vibrator; init must run before trigger, which calls
 * the vibrator directly for a 40-millisecond buzz.
 */
package com.obbevel.common.feedback;

import android.content.Context;
import android.os.Vibrator;

/** A short vibration */
public final class Feedback {
    private static final Feedback INSTANCE = new Feedback();
    static final long VIBRATION_MILLIS = 40;

    private Vibrator vibrator;

    public static Feedback getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void trigger() {
        vibrator.vibrate(VIBRATION_MILLIS);
    }
}
