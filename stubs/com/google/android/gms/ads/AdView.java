package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad service's ad view: no ad ever comes, so it stays empty and is never ready. */
public class AdView extends View {
    public AdView(Context context, String adUnit) {
        super(context);
    }

    /** Asks for an ad: none comes. */
    public void load() {
    }

    public boolean isReady() {
        return false;
    }

    /** Shows the ad, when there is one. */
    public void show() {
    }
}
