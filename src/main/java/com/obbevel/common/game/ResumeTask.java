/*
 * Reads the saved state on the AsyncTask's background thread, then on the main thread copies
 * whether ads were removed into the activity's adsDisabled flag. Until the task finishes, that
 * flag keeps its earlier value, false by default.
 */
package com.obbevel.common.game;

import android.os.AsyncTask;

import com.obbevel.common.data.SaveData;
import com.obbevel.common.playservices.BasePlayGameActivity;

/** Loads the saved state when the game resumes */
public final class ResumeTask extends AsyncTask<Void, Void, Void> {
    private final SaveData saveData;
    private final BasePlayGameActivity activity;

    public ResumeTask(SaveData saveData, BasePlayGameActivity activity) {
        this.saveData = saveData;
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        saveData.load();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.adsDisabled = saveData.isAdsRemoved();
    }
}
