/*
 * Base activity that owns one sign-in client for its whole life and lets subclasses sign in again
 * through reconnect. adsDisabled is public so ResumeTask can set it from the saved state.
 */
package com.obbevel.common.playservices;

import android.app.Activity;

import com.google.android.gms.games.GamesSignInClient;

/** Base of the game screens: signs the player in to Play Games */
public abstract class BasePlayGameActivity extends Activity {
    /** Set when the ads were bought away */
    public boolean adsDisabled = false;
    private final GamesSignInClient signInClient = new GamesSignInClient();

    /** Signs the player in again */
    protected final void reconnect() {
        signInClient.signIn(this);
    }
}
