/*
 * Keeps an ordered list of ad unit names, starting with the one given at construction: the first
 * feeds the banner and the last the interstitial. resume reloads only between attachTo and
 * release, because the banner is null outside that span.
 */
package com.obbevel.common.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/** Ads of a game: a banner of the first ad unit, and an interstitial of the last between levels */
public final class LevelController {
    private final Activity activity;
    private final ArrayList<String> adUnits = new ArrayList<String>();
    private AdView banner;

    public LevelController(Activity activity, String adUnit) {
        this.activity = activity;
        adUnits.add(adUnit);
    }

    public void addAdUnit(String adUnit) {
        adUnits.add(adUnit);
    }

    /** Shows the banner in the layout */
    public void attachTo(RelativeLayout layout) {
        banner = new AdView(activity, adUnits.get(0));
        layout.addView(banner);
        banner.load();
    }

    /** Shows the interstitial */
    public void show() {
        // When addAdUnit was never called, the last unit is the constructor's own, so the
        // interstitial uses the same unit as the banner.
        new AdView(activity, adUnits.get(adUnits.size() - 1)).show();
    }

    /** Asks for a new banner */
    public void resume() {
        if (banner != null) {
            banner.load();
        }
    }

    public void release() {
        banner = null;
    }
}
