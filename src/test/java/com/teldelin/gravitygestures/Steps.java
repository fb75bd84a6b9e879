/*
 * Shared steps that drive the app the way a device and a user would: a data file in the app's
 * files directory, the queue of started activities, touches and clicks, a fake content provider,
 * and fake sensor events. Steps that cause posted work idle the main looper, so the work has run
 * before the test looks. Sensor events share one static clock that only grows, so successive
 * swings never reuse a timestamp.
 */
package com.teldelin.gravitygestures;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** What the tests do to the app and its host. */
class Steps {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void writeData(String lines) throws Exception {
        Files.writeString(new File(app().getFilesDir(), "data.txt").toPath(), lines);
    }

    static String readData() throws Exception {
        File file = new File(app().getFilesDir(), "data.txt");
        // A missing file reads as empty, the same as a file with no lines.
        return file.exists() ? Files.readString(file.toPath()) : "";
    }

    /** The intents that the app started since the last call. */
    static ArrayList<Intent> started() {
        // Each getNextStartedActivity call consumes the most recent start, so inserting at index 0
        // leaves the list oldest first. The queue is empty afterwards, which is why callers use
        // started() to drain it.
        ArrayList<Intent> intents = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null; ) intents.add(0, intent);
        return intents;
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a gesture button of MainActivity and opens the Main2Activity that it starts. */
    static Main2Activity openGesture(MainActivity main, int button) {
        main.findViewById(button).performClick();
        // The button must have started an activity. Robolectric runs none by itself, so its
        // recorded intent is taken through a full lifecycle here.
        return Robolectric.buildActivity(Main2Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static ViewGroup rows(RecyclerView list) {
        // The rows are the children of the list's first child, not of the RecyclerView directly.
        return (ViewGroup) list.getChildAt(0);
    }

    /** Taps the row of a list whose text is label. */
    static void tapRow(RecyclerView list, String label) {
        for (int i = 0; i < rows(list).getChildCount(); i++) {
            View row = rows(list).getChildAt(i);
            TextView text = row.findViewById(R.id.txt);
            if (text != null && text.getText().toString().equals(label)) {
                // Scrolls the row to the top, then aims at its centre in the list's own
                // coordinates: for example, top 300, scroll 300 and height 100 give y = 300 - 300
                // + 50 = 50.
                list.scrollTo(0, row.getTop());
                float x = row.getWidth() / 2f;
                float y = row.getTop() - list.getScrollY() + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                // A down and an up 50 ms later at the same point make a tap. Idling lets the click
                // that the list posts run before returning.
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No row " + label);
    }

    /** Clicks a view and runs what the click posts. */
    static void click(View view) {
        view.performClick();
        // Without idling, anything the listener posted would not have run when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a background thread's work has reached it. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times with 10 ms sleeps, about two seconds, and returns quietly on
        // timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Makes a content provider answer one row at authority. */
    static void provide(String authority, final String[] columns, final Object... row) {
        // Every query answers a new cursor holding the same single row, whatever its URI,
        // projection or selection.
        ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(row);
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                // Type, insert, delete and update are not served: they answer null or zero.
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    static SensorManager sensors() {
        return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    }

    /** The device's gyroscope, linear acceleration and proximity sensors. */
    static void addSensors() {
        for (int type : new int[]{Sensor.TYPE_GYROSCOPE, Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_PROXIMITY}) {
            // A sensor is added only where none of the type exists, so repeated calls keep the
            // sensor the service's listeners were registered on.
            if (sensors().getDefaultSensor(type) == null) shadowOf(sensors()).addSensor(ShadowSensor.newInstance(type));
        }
    }

    /** Launches the app and starts the GesturesService that it asks for, as the host does. */
    static GesturesService startService() {
        addSensors();
        launch();
        // MainActivity must have asked for the service on launch. Its recorded intent then goes
        // through create and one onStartCommand with flags 0 and start id 1.
        return Robolectric.buildService(GesturesService.class, shadowOf(app()).getNextStartedService())
                .create().startCommand(0, 1).get();
    }

    /**
     * Event timestamp in nanoseconds, starting at 1 s and shared by every event sent.
     */
    private static long clock = 1_000_000_000L;

    /**
     * Sends four swings, left-right-left-right, on one axis of a sensor, stepNs apart, each
     * followed by a rest sample.
     */
    static void swing(int sensorType, int axis, float amplitude, long stepNs) {
        // Puts ten seconds between this swing and any earlier event.
        clock += 10_000_000_000L;
        for (int i = 0; i < 4; i++) {
            // Even steps send +amplitude and odd steps -amplitude, each followed by a zero sample
            // 1 ms later. For example, amplitude 15 on axis 1 sends (0,15,0), (0,0,0), then
            // (0,-15,0) stepNs on, and so on.
            send(sensorType, axis, i % 2 == 0 ? amplitude : -amplitude);
            send(sensorType, axis, 0);
            clock += stepNs;
        }
    }

    static void send(int sensorType, int axis, float value) {
        float[] values = new float[3];
        // Only the chosen axis carries value and the other two stay zero, so axis must be 0, 1 or
        // 2.
        values[axis] = value;
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors().getDefaultSensor(sensorType)).setValues(values).setTimestamp(clock).build());
        // Each event advances the clock 1 ms, so no two events share a timestamp.
        clock += 1_000_000L;
    }
}
