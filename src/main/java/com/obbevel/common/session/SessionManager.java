/*
 * Keeps one shared session object; ending it reports a SessionEnd event to the analytics
 * singleton.
 */
package com.obbevel.common.session;

import com.obbevel.common.tracking.Analytics;

/** The player's session */
public final class SessionManager {
    /**
     * Created when the class loads, so getInstance always returns this object.
     */
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void end() {
        Analytics.getInstance().trackEvent("SessionEnd");
    }
}
