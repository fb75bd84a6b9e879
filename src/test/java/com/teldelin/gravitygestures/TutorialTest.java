/*
 * Robolectric tests of TutorialActivity against a running GesturesService, made bindable through
 * Robolectric's bind table. The main test swipes the pager to a page, lets a gesture set that
 * page's sensitivity, and steps back and forward to the end. After the tutorial stops, a small
 * swing must not trigger the saved GX gesture while x_sens is 400. The second test stops the
 * activity before any connection callback has run.
 */
package com.teldelin.gravitygestures;

import static com.teldelin.gravitygestures.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /** Swipes the pager from right to left, towards the next page. */
    private static void swipeToNext(ViewPager pager) {
        // Drags from 90% to 10% of the width. That exceeds the stub pager's quarter-width
        // threshold, so each call moves exactly one page forward.
        long now = SystemClock.uptimeMillis();
        float from = pager.getWidth() * 0.9f;
        float to = pager.getWidth() * 0.1f;
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, to, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to, 100, 0));
    }

    @Test
    public void tutorialTunesTheGestureOfItsPageAndRestoresOnLeaving() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        // x_sens is set to 400 so the final 6-unit x swing can be checked against it once the
        // tutorial has ended.
        prefs.edit().putFloat("x_sens", 400f).commit();
        writeData("GX;2;" + Settings.ACTION_SOUND_SETTINGS + "\n");
        GesturesService service = startService();
        // Robolectric binds nothing by itself. This makes a bindService call for GesturesService
        // receive the running service's binder.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), GesturesService.class), service.onBind(MainActivity.serviceIntent));
        ActivityController<TutorialActivity> tutorial = Robolectric.buildActivity(TutorialActivity.class).setup();
        ViewPager pager = TutorialActivity.pager;
        swipeToNext(pager);
        swipeToNext(pager);
        assertEquals(2, pager.getCurrentItem());
        // Page 2 must show the third tutorial_pages string in the pager's first child.
        assertEquals(app().getResources().getStringArray(R.array.tutorial_pages)[2],
                ((TextView) pager.getChildAt(0)).getText());

        swing(Sensor.TYPE_GYROSCOPE, 1, 15f, GesturesServiceTest.QUICK);
        // The axis-1 swing of 15 is saved as y_sens: 15 / 0.0174532925 ≈ 859.4. The pager then
        // advances to page 3.
        assertEquals(15f / 0.0174532925f, prefs.getFloat("y_sens", 0), 0.1f);
        assertEquals(3, pager.getCurrentItem());
        // Back steps one page back instead of leaving the tutorial.
        tutorial.get().onBackPressed();
        assertEquals(2, pager.getCurrentItem());

        // Three swipes from page 2 reach page 5 without finishing. Only the swipe after that
        // finishes the activity.
        for (int page = 3; page <= 5; page++) swipeToNext(pager);
        assertFalse(tutorial.get().isFinishing());
        swipeToNext(pager);
        assertTrue(tutorial.get().isFinishing());

        // Once the tutorial is paused and stopped, a 6-unit swing on axis 0, where GX is saved,
        // must start nothing.
        tutorial.pause().stop();
        started();
        swing(Sensor.TYPE_GYROSCOPE, 0, 6f, GesturesServiceTest.QUICK);
        assertTrue(started().isEmpty());
    }

    @Test
    public void leavingBeforeTheServiceConnects() {
        GesturesService service = startService();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), GesturesService.class), service.onBind(MainActivity.serviceIntent));
        Robolectric.buildActivity(TutorialActivity.class).create().start().stop();
        // Stopping before the connection is delivered must still leave visible false.
        assertFalse(TutorialActivity.visible);
    }
}
