/*
 * Writes the saved state back with SaveData.save on the AsyncTask's background thread, so the
 * blocking commit stays off the main thread.
 */
package com.obbevel.common.game;

import android.app.Activity;
import android.os.AsyncTask;

import com.obbevel.common.data.SaveData;

/** Saves the state when the game exits */
public final class ExitTask extends AsyncTask<Void, Void, Void> {
    private final SaveData saveData;

    /** @param activity the activity that is finishing */
    public ExitTask(SaveData saveData, Activity activity) {
        this.saveData = saveData;
    }

    @Override
    protected Void doInBackground(Void... params) {
        saveData.save();
        return null;
    }
}
