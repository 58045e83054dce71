/*
 * Asks the store whether the remove_ads product is bought and stores the answer in SaveData, which
 * saves it at once.
 */
package com.obbevel.common.helper;

import com.android.vending.billing.Store;
import com.obbevel.common.data.SaveData;

/** Keeps in the saved state whether the ads were bought away */
public final class AdHelper {
    static final String REMOVE_ADS = "remove_ads";

    private AdHelper() {
    }

    public static void update(SaveData saveData) {
        saveData.setAdsRemoved(Store.isPurchased(REMOVE_ADS));
    }
}
