/*
 * Shows a short message over the whole window: a centered yellow label is added to the decor view,
 * slides up and fades out together over one second, and is removed once that time is up.
 */
package com.obbevel.common.effects;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Text that floats up over a view and fades */
public final class FloatingText {
    /** Typeface style of the text */
    public static final int DEFAULT_STYLE = Typeface.BOLD;
    static final long DURATION = 1000;

    private FloatingText() {
    }

    public static void show(Activity activity, View view, String text, int style, Typeface typeface) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final TextView label = new TextView(activity);
        label.setText(text);
        label.setTypeface(typeface, style);
        label.setTextSize(30);
        label.setTextColor(Color.YELLOW);
        label.setGravity(Gravity.CENTER);
        decor.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        AnimationSet animation = new AnimationSet(true);
        // Slides by a quarter of the given view's height, not the label's; integer division
        // truncates, so a 202-pixel view gives -50.
        animation.addAnimation(new TranslateAnimation(0, 0, 0, -view.getHeight() / 4));
        animation.addAnimation(new AlphaAnimation(1, 0));
        animation.setDuration(DURATION);
        // Keeps the faded, raised state after the animation, so the label does not reappear before
        // the delayed removal runs.
        animation.setFillAfter(true);
        label.startAnimation(animation);
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.removeView(label);
            }
        }, DURATION);
    }
}
