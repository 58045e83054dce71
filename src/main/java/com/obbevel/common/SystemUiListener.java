package com.obbevel.common;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Registered only on API 19 and above, where these flags exist.
 */
@SuppressLint("NewApi")
final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    private final View decorView;
    final ObbevelPlayActivity activity;

    SystemUiListener(ObbevelPlayActivity playActivity, View decorView) {

        this.activity = playActivity;
        this.decorView = decorView;
    }

    @Override
    public final void onSystemUiVisibilityChange (int visibility) {
        // A cleared FULLSCREEN bit means the status bar is showing. The same immersive flags as
        // onCreate are set again to hide it, and other changes are ignored.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                  // Set the content to appear under the system bars so that the
                  // content doesn't resize when the system bars hide and show.
                  | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                  | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                  | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                  // Hide navigation bar
                  | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                  // Hide status bar
                  | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
