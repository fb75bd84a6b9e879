/*
 * Runs the six-page gesture tutorial. While started, it binds GesturesService and sets the static
 * visible flag and pager, which GestureHandler reads to move the pager on when the user performs
 * the gesture a page asks for. Selecting pages 1 to 4 gives that page's detector a tutorial
 * threshold scaled by the ap_sens preference and resets its extremes, and onStop puts the stored
 * thresholds back. Dragging past the last page finishes the activity.
 */
package com.teldelin.gravitygestures;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pixelcan.inkpageindicator.InkPageIndicator;

public class TutorialActivity extends AppCompatActivity {

    /**
     * Static so that GestureHandler can read and change the current page. It holds the pager of
     * the activity created most recently.
     */
    public static ViewPager pager;

    private Tracker tracker;

    private float sensitivity;

    private SharedPreferences prefs;

    /**
     * True between onStart and onStop, and GestureHandler touches pager only while it is true.
     */
    public static boolean visible = false;

    /**
     * Binding is asynchronous, so this becomes true only in onServiceConnected.
     */
    boolean bound = false;

    GesturesService service;

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            GesturesService.LocalBinder binder = (GesturesService.LocalBinder) service;
            TutorialActivity.this.service = binder.getService();
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            bound = false;
        }
    };


    @Override
    public void onBackPressed() {
        // Back steps to the previous page and leaves the activity only from the first page.
        if(pager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        tracker = ((GravityGestures) this.getApplication()).getTracker();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // ap_sens is stored as a string and multiplies every threshold. A non-numeric value throws
        // NumberFormatException here.
        sensitivity = Float.valueOf(prefs.getString("ap_sens", "1.0"));

        SharedPreferences.Editor editor = prefs.edit();
        // Records tuto as false as soon as the tutorial opens, before any page is seen.
        editor.putBoolean("tuto", false);
        editor.apply();

        if(MainActivity.noAccelerometer)
            Toast.makeText(getApplicationContext(), R.string.noacc, Toast.LENGTH_LONG).show();
        if(MainActivity.noGyroscope)
            Toast.makeText(getApplicationContext(), R.string.nogyro, Toast.LENGTH_LONG).show();

        pager = findViewById(R.id.pager);
        final PagerAdapter adapter = new TutorialPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        InkPageIndicator indicator = findViewById(R.id.indicator);
        assert indicator != null;
        indicator.setViewPager(pager);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at -1, so the finish check cannot arm until onPageSelected has reported a
            // page.
            private int selectedPage = -1;
            private boolean finishArmed = false;

            @Override
            public void onPageScrollStateChanged(int state) {
                // This arms only when the pager comes to rest while the last page is selected. The
                // adapter reports 6, so that is index 5.
                if(state == ViewPager.SCROLL_STATE_IDLE) finishArmed = selectedPage == adapter.getCount() - 1;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("dsa", Float.toString(positionOffsetPixels));
                // position is the left page of the drag. Once the pager has settled on page 5,
                // dragging further past the end keeps position at 5 and finishes the activity.
                // Dragging back towards page 4 reports position 4 and does not.
                if(finishArmed && position == adapter.getCount() - 1) {
                    finishArmed = false;
                    TutorialActivity.this.finish();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Page p, from 1 to 4, configures detector p-1 (x, y, z, then ax) with a base of
                // 250, 650, 300 or 5 multiplied by ap_sens. For example, ap_sens 2.0 on page 2
                // gives the y detector 1300. service is used directly, so it must already be
                // connected when these pages are selected.
                selectedPage = position;
                if(position == 1) {
                    service.setSensitivity(position - 1, 250 * sensitivity);
                    service.xDetector.resetExtremes();
                }
                if(position == 2) {
                    service.setSensitivity(position - 1, 650 * sensitivity);
                    service.yDetector.resetExtremes();
                }
                if(position == 3) {
                    service.setSensitivity(position - 1, 300 * sensitivity);
                    service.zDetector.resetExtremes();
                }
                if(position == 4) {
                    service.setSensitivity(position - 1, 5 * sensitivity);
                    service.axDetector.resetExtremes();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        tracker.setScreenName(getClass().getSimpleName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        super.onResume();
    }

    @Override
    protected void onStart() {
        // visible is raised here and lowered in onStop, so it brackets the binding.
        visible = true;
        // BIND_AUTO_CREATE creates the service if it is not running. The connection callback fills
        // service later.
        bindService(MainActivity.serviceIntent, connection, Context.BIND_AUTO_CREATE);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Restores the stored values, with defaults matching the tutorial bases, before unbinding,
        // while the service reference is still in use. Nothing to restore before it connected.
        if (bound) {
            service.setSensitivity(0, prefs.getFloat("x_sens", 250) * sensitivity);
            service.setSensitivity(1, prefs.getFloat("y_sens", 650) * sensitivity);
            service.setSensitivity(2, prefs.getFloat("z_sens", 300) * sensitivity);
            service.setSensitivity(3, prefs.getFloat("ax_sens", 5) * sensitivity);
            service.resetDetectors();
        }
        visible = false;
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        super.onStop();
    }

    private class TutorialPagerAdapter extends FragmentPagerAdapter {

        public TutorialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            // Each page is a TutorialFragment told its index through the "p" argument.
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position
            // yet.
            TutorialFragment frag = new TutorialFragment();
            Bundle data = new Bundle();
            data.putInt("p", i);
            frag.setArguments(data);
            return frag;

        }


        @Override
        public int getCount() {
            // Six pages with indices 0 to 5. Page 5 is the one where dragging past the end
            // finishes the activity.
            return 6;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "title";
        }
    }
}
