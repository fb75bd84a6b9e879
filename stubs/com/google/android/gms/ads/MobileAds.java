package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's entry point: nothing to set up, as no ad is ever served.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
