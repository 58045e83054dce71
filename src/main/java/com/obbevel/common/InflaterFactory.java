/*
 * Takes over inflation of the menu's icon item views so that their text uses the activity's game
 * font. Every other view name gets null, which leaves that view to the inflater's own creation.
 * The item view's class and constructor are found once by reflection and kept in static fields of
 * the activity, so later items reuse them.
 */
package com.obbevel.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/** Inflates the menu's item views and gives them the game font */
final class InflaterFactory implements LayoutInflater.Factory {
    static final String MENU_ITEM_VIEW = "com.android.internal.view.menu.IconMenuItemView";

    private final ObbevelPlayActivity activity;

    InflaterFactory(ObbevelPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (!MENU_ITEM_VIEW.equals(name)) {
            return null;
        }
        try {
            if (ObbevelPlayActivity.viewConstructor == null) {
                ObbevelPlayActivity.viewClass = context.getClassLoader().loadClass(name);
                ObbevelPlayActivity.viewConstructor = ObbevelPlayActivity.viewClass.getConstructor(ObbevelPlayActivity.CONSTRUCTOR_SIGNATURE);
            }
            TextView view = (TextView) ObbevelPlayActivity.viewConstructor.newInstance(context, attrs);
            view.setTypeface(activity.gameFont);
            return view;
        } catch (Exception e) {
            return null;
        }
    }
}
