package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the Google Analytics entry point: it hands out trackers that log their hits.
 */
public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public void setLocalDispatchPeriod(int seconds) {
    }

    public void setDryRun(boolean dryRun) {
    }

    /** A tracker set up from an XML resource. */
    public Tracker newTracker(int configResId) {
        // The resource is ignored, unlike the library, which reads the tracker's settings from it.
        return new Tracker();
    }
}
