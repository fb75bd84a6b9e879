package com.teldelin.gravitygestures;

import android.app.Application;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;

public class GravityGestures extends Application{
    private com.google.android.gms.a.i tracker;

    synchronized public com.google.android.gms.a.i getTracker() {
        if (tracker == null) {


            com.google.android.gms.a.e analytics = com.google.android.gms.a.e.a(this);
            analytics.b(180);
            analytics.b(true);

            tracker = analytics.a(R.xml.global_tracker);
            tracker.a(300L);
            tracker.b(true);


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
