package com.chartboost.sdk;

import android.app.Activity;

/** Stand-in for the interstitial ad service: it starts no session and caches no ad. */
public final class Chartboost {
    private Chartboost() {
    }

    /** Sets up the service for the app. */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    /** Starts the service with the activity. */
    public static void onCreate(Activity activity) {
    }

    /** Shows an ad at the location: none comes. */
    public static void showInterstitial(String location) {
    }
}
