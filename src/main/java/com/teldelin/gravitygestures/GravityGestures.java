/*
 * Application subclass that starts the ad and analytics SDKs at launch and lazily builds one
 * shared Google Analytics tracker for the app's activities and services.
 */
package com.teldelin.gravitygestures;

import android.app.Application;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class GravityGestures extends Application{
    private Tracker tracker;

    /**
     * Synchronized so a service and an activity asking at the same time still get one tracker.
     * With dry run on, hits are built but not sent.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {


            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setLocalDispatchPeriod(180);
            analytics.setDryRun(true);

            tracker = analytics.newTracker(R.xml.global_tracker);
            tracker.setSessionTimeout(300L);
            tracker.enableExceptionReporting(true);


        }
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, "YOUR_FLURRY_API_KEY");


    }
}
