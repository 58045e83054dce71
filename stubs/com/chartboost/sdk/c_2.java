package com.chartboost.sdk;

import android.app.Activity;

/** Stand-in for the interstitial ad service: it starts no session and caches no ad. */
public final class c_2 {
    private c_2() {
    }

    /** Sets up the service for the app. */
    public static void a(Activity activity, String appId, String appSignature) {
    }

    /** Starts the service with the activity. */
    public static void a(Activity activity) {
    }

    /** Asks for an ad at the location: none comes. */
    public static void b(String location) {
    }
}
