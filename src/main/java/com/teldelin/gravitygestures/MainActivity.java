/*
 * Launcher screen that loads the saved entries through GestureHandler and shows them through an
 * EntryAdapter, where tapping a row removes it and rewrites the file. Four gesture buttons open
 * Main2Activity with the button's tag as the "name" extra. It also starts GesturesService, loads
 * an interstitial ad and opens the tutorial while the "tuto" preference is unset or true. Its
 * state lives in package-visible static fields, which each onCreate replaces.
 */
package com.teldelin.gravitygestures;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * The launcher: the saved entries (a tap removes one) and a button for each gesture, which opens
 * Main2Activity to add an action to it.
 */
public class MainActivity extends AppCompatActivity {
    static ArrayList<ActionEntry> entries;
    static EntryAdapter entryAdapter;
    static boolean screenOn = true;
    static boolean noGyroscope = false;
    static boolean noAccelerometer = false;
    static InterstitialAd interstitialAd;
    /**
     * Refreshed from the "direct" preference on every onResume, defaulting to true, so a change
     * made in SettingsActivity applies on return.
     */
    static boolean directLaunch = true;
    static Intent serviceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        entries = GestureHandler.loadEntries(this);
        // The adapter gets the same list object as the static field, so removals through it change
        // MainActivity.entries too.
        entryAdapter = new EntryAdapter(entries, this);
        RecyclerView list = findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(entryAdapter);
        list.addOnItemTouchListener(new ItemClickTouchListener(this, new ItemClickTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                entryAdapter.removeItem(position);
            }
        }));

        View.OnClickListener openGesture = new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // Each button's tag must be a String; it names the gesture for Main2Activity.
                startActivity(new Intent(MainActivity.this, Main2Activity.class).putExtra("name", (String) button.getTag()));
            }
        };
        for (int id : new int[]{R.id.gx, R.id.gy, R.id.gz, R.id.ax}) findViewById(id).setOnClickListener(openGesture);

        serviceIntent = new Intent(this, GesturesService.class);
        // Called on each creation; when the service is already running, it receives another start
        // request rather than a second instance being created.
        startService(serviceIntent);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tuto", true)) {
            startActivity(new Intent(this, TutorialActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        directLaunch = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("direct", true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any other item id yields null and goes to the superclass handler.
        Class<?> screen = id == R.id.action_settings ? SettingsActivity.class
                : id == R.id.action_tutorial ? TutorialActivity.class
                : id == R.id.action_about ? AboutActivity.class
                : id == R.id.action_credits ? CreditsActivity.class : null;
        if (screen == null) return super.onOptionsItemSelected(item);
        startActivity(new Intent(this, screen));
        return true;
    }
}
