/*
 * Shows the preferences from R.xml.preferences. purchase starts a purchase of the given sku
 * through c_2 and only logs the outcome. One callback logs "done" or "not done" by the response's
 * c_(), and the other logs a thrown error. Nothing is returned to the caller.
 */
package com.teldelin.gravitygestures;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.github.lukaspili.reactivebilling.c_2;

/**
 * The settings: "VIB", "p_off", "ap_sens" and "direct" (MainActivity.directLaunch).
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    /** Starts the purchase of a product. What is bought shows in the owned products. */
    static void purchase(final String sku, Context context) {
        // sku is final so both callbacks can put it in their log lines.
        c_2.a(context).purchase(sku)
                .b(b.g.a_2.b())
                .a(b.a.b.a_2.a())
                .a(new b.c.b_2<com.github.lukaspili.reactivebilling.d.b_2>() {
                    @Override
                    public void a(com.github.lukaspili.reactivebilling.d.b_2 response) {
                        Log.i("GravityGesture", "Purchase of " + sku + (response.c_() ? " done" : " not done"));
                    }
                }, new b.c.b_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) {
                        Log.i("GravityGesture", "Purchase of " + sku + " failed: " + throwable);
                    }
                });
    }
}
