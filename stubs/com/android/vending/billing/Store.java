package com.android.vending.billing;

/** Stand-in for the app store's billing: nothing is ever bought. */
public final class Store {
    private Store() {
    }

    public static boolean isPurchased(String product) {
        return false;
    }
}
