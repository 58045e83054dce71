/*
 * Static helper that only switches the options menu between letter and digit shortcuts.
 */
package com.obbevel.common.menu;

import android.view.Menu;

/** Sets up the options menu */
public final class MenuHelper {
    private MenuHelper() {
    }

    /** @param qwerty whether the items' shortcuts are letters rather than digits */
    public static void setup(Menu menu, boolean qwerty) {
        menu.setQwertyMode(qwerty);
    }
}
