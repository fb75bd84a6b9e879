package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Google Analytics tracker: it logs each hit and sends nothing.
 */
public class Tracker {
    private String screenName;

    public void setSessionTimeout(long seconds) {
    }

    public void enableExceptionReporting(boolean enabled) {
    }

    /** The screen that later hits belong to. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Only logs, while the library merges set fields such as the screen name into the hit and
     * queues it for sending.
     */
    public void send(Map<String, String> hit) {
        Log.d("Analytics", screenName + " " + hit);
    }
}
