/*
 * Math.random gives a value in [0, 1); doubled and truncated, that is 0 or 1 with about equal
 * odds.
 */
package com.obbevel.common.util;

/** Picks between two choices at random */
public final class RandomPicker {
    private RandomPicker() {
    }

    /** @return 0 or 1 */
    public static int next() {
        return (int) (Math.random() * 2);
    }
}
