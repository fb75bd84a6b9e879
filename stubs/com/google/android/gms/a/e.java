package com.google.android.gms.a;

import android.content.Context;

/**
 * Stand-in for the Google Analytics entry point: it hands out trackers that log their hits.
 */
public class e {

    public static e a(Context context) {
        return new e();
    }

    /** Dispatch period in seconds. */
    public void b(int seconds) {
    }

    /** Dry run. */
    public void b(boolean dryRun) {
    }

    /** A tracker set up from an XML resource. */
    public i a(int configResId) {
        return new i();
    }
}
