/*
 * Single shared instance that writes each event name as an info log line with the tag Analytics.
 */
package com.obbevel.common.tracking;

import android.util.Log;

/** Tracks the game's events in the log */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String event) {
        Log.i("Analytics", event);
    }
}
