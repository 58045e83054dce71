package com.google.android.gms.games;

import android.app.Activity;

/** Stand-in for the Play Games sign-in: the player stays signed out. */
public final class GamesSignInClient {
    public void signIn(Activity activity) {
    }
}
