/*
 * Creates a centered yellow score label in a HUD row and rewrites its text on each score change.
 * addTo must run first, since setScore writes to the view it creates; it also shows the starting
 * points at once.
 */
package com.obbevel.common.hud;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** The score in the HUD */
public final class HudPainter {
    private TextView scoreView;

    /** Adds the score to the HUD row */
    public void addTo(ViewGroup row, int points) {
        scoreView = new TextView(row.getContext());
        scoreView.setGravity(Gravity.CENTER);
        scoreView.setTextSize(20);
        scoreView.setTextColor(Color.YELLOW);
        row.addView(scoreView);
        setScore(points);
    }

    public void setScore(int points) {
        scoreView.setText(String.valueOf(points));
    }
}
