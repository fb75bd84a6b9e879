package com.google.android.gms.a;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Google Analytics tracker: it logs each hit and sends nothing.
 */
public class i {
    private String screenName;

    /** Session timeout in seconds. */
    public void a(long seconds) {
    }

    /** Exception reporting. */
    public void b(boolean enabled) {
    }

    /** The screen that later hits belong to. */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    public void a(Map<String, String> hit) {
        Log.d("Analytics", screenName + " " + hit);
    }

    public void send(Map<String, String> hit) {
        a(hit);
    }
}
