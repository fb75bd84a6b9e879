/*
 * Runs as a sticky foreground service that turns swings of the phone into gestures for
 * GestureHandler. onStartCommand reads the sensitivity preferences, builds four SwingDetectors
 * (gyroscope x, y and z in degrees per second, and linear acceleration on x) and registers for
 * gyroscope and linear acceleration. While the screen is off it watches only the proximity sensor
 * when the "p_off" preference is on; a covered-then-uncovered reading turns motion sensing on for
 * 1.5 seconds. Each motion event feeds a detector, and when a detector's recent sequences contain
 * a pattern from GestureHandler the detectors are reset and the axis is dispatched. While the
 * tutorial shows the page for that axis, the swing's peak is saved as the new threshold.
 */
package com.teldelin.gravitygestures;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class GesturesService extends Service implements SensorEventListener {

    public SwingDetector xDetector;
    public SwingDetector yDetector;
    public SwingDetector zDetector;
    public SwingDetector axDetector;
    /**
     * Carries the delayed return to IR mode after a proximity wake; onDestroy removes everything
     * posted on it.
     */
    private final Handler handler = new Handler();
    private final IBinder binder = new LocalBinder();
    private SensorManager sensorManager;
    private PowerManager powerManager;
    private GestureHandler actionDispatcher;
    private SharedPreferences prefs;
    /**
     * Armed by a near reading (<= 1) and used up by a far one (> 3), so one cover-and-uncover
     * gives one wake-up rather than one per sensor event.
     */
    private boolean readyForGesture = false;
    private Tracker tracker;
    /**
     * Kept so that turning the screen on can cancel the pending return to IR mode.
     */
    private Runnable pendingIrRunnable;


    /**
     * Binder handed to clients that bind to this service.
     */
    public class LocalBinder extends Binder {
        GesturesService getService() {
            // Return this instance so clients can call its methods
            return GesturesService.this;
        }
    }

    /**
     * Global multiplier read from the string preference "ap_sens" and applied to every threshold;
     * e.g. 0.5 turns the default y threshold of 650 into 325.
     */
    private float sensitivityScale;

    /**
     * Registered in onStartCommand and unregistered in onDestroy. Each branch posts its work to a
     * new Handler, which runs it on the thread delivering the broadcast, after onReceive returns.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                final Runnable r = new Runnable() {
                    public void run() {


                        MainActivity.screenOn = false;
                        Log.w("GravityGesture", "Screen_OFF");
                        // With "p_off" on (the default), only the proximity sensor stays
                        // registered while the screen is off; otherwise all sensing stops until
                        // the screen comes back on.
                        if (prefs.getBoolean("p_off", true)) {
                            switchSensorMode("IR");
                        } else {
                            switchSensorMode("NONE");
                        }
                    }
                };
                new Handler().post(r);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                final Runnable r = new Runnable() {
                    public void run() {


                        MainActivity.screenOn = true;
                        Log.w("GravityGesture", "Screen_ON");

                        // Drops a pending return to IR from an earlier proximity wake, so sensing
                        // stays in MOTION while the screen is on.
                        handler.removeCallbacks(pendingIrRunnable);
                        switchSensorMode("MOTION");
                    }
                };
                new Handler().post(r);

            }
        }
    };

    /**
     * Each known mode first unregisters every sensor this listener holds, so modes never stack; a
     * string matching no case changes nothing.
     */
    private void switchSensorMode(String mode) {
        Log.i("GravityGesture", mode + " UP");
        switch (mode) {
            case "MOTION":
                sensorManager.unregisterListener(this);
                // registerListener returns false when the device lacks the sensor, and the flag
                // set here is what Main2Activity shows as a toast.
                if (!sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_GAME)) {
                    MainActivity.noGyroscope = true;
                }

                if (!sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_GAME)) {
                    MainActivity.noAccelerometer = true;
                }
                break;
            case "IR":
                sensorManager.unregisterListener(this);
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
                break;
            case "NONE":
                sensorManager.unregisterListener(this);
                break;
        }

    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }

    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        handler.removeCallbacksAndMessages(null);
        sensorManager.unregisterListener(this);
    }

    /**
     * Cleared when a match is found; resetDetectors, which every match path calls right after,
     * sets it back to true.
     */
    private boolean gestureLatched = true;


    /**
     * Calls clear on all four detectors and re-arms gestureLatched; every match path calls this
     * before dispatching the gesture.
     */
    void resetDetectors() {
        xDetector.clear();
        yDetector.clear();
        zDetector.clear();
        axDetector.clear();
        gestureLatched = true;


    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // Proximity values are distances: above 3 counts as uncovered and triggers the wake,
            // and 1 or less counts as covered and re-arms readyForGesture.
            if (event.values[0] > 3 && readyForGesture) {
                switchSensorMode("MOTION");
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Gesture")
                        .setAction("Trigger")
                        .setLabel("Proximity")
                        .build());

                readyForGesture = false;
                // A 1500 ms partial wake lock, matching the delay before IR mode returns, keeps
                // the CPU running while motion sensors listen with the screen off.
                PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "GravityGesture");
                wl.acquire(1500);

                Log.i("GravityGesture", "WAKE");

                pendingIrRunnable = new Runnable() {
                    public void run() {
                        switchSensorMode("IR");
                    }
                };
                // After 1.5 s motion sensing stops and proximity watching resumes, unless a
                // screen-on broadcast removes this runnable first.
                handler.postDelayed(pendingIrRunnable, 1500);

            } else if (!readyForGesture && event.values[0] <= 1) {
                readyForGesture = true;
            }
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // Gyroscope values are in rad/s; dividing by pi/180 gives degrees per second, e.g.
            // 3.1416 rad/s becomes about 180, the unit the thresholds use.
            float x = (event.values[0] / 0.0174532925f);
            float y = (event.values[1] / 0.0174532925f);
            float z = (event.values[2] / 0.0174532925f);
            // Before the new samples go in, a z rate above the scaled z threshold clears the
            // acceleration detector, and a y rate above the scaled y threshold clears the x
            // detector.
            if (z > prefs.getFloat("z_sens",300.0f)*sensitivityScale) axDetector.clear();
            if (y > prefs.getFloat("y_sens",650.0f)*sensitivityScale) xDetector.clear();



            xDetector.addSample(x, event.timestamp);
            yDetector.addSample(y, event.timestamp);
            zDetector.addSample(z, event.timestamp);

            // For each pattern the axes are tried in the order y, z, x, and only the first
            // detector whose sequences of the pattern's length contain it fires; later patterns
            // are still tried after a match.
            for (ArrayList<Integer> pattern : actionDispatcher.getPatterns()) {

                if (yDetector.getSequences(pattern.size()).contains(pattern) && gestureLatched) {
                    gestureLatched = false;
                    resetDetectors();
                    // Tutorial calibration: only when the tutorial shows page 2 does the y swing's
                    // peak replace "y_sens", and the stored value times sensitivityScale becomes
                    // the live threshold.
                    if (TutorialActivity.visible && TutorialActivity.pager.getCurrentItem()==2) {
                        prefs.edit().putFloat("y_sens", yDetector.getPeakTilt()).apply();
                        setSensitivity(1, prefs.getFloat("y_sens",650.0f)*sensitivityScale);
                    }
                    // Axis codes sent to GestureHandler are 0 for x, 1 for y and 2 for z, the same
                    // numbering setSensitivity uses.
                    actionDispatcher.onGesture(1, event.sensor);

                } else if (zDetector.getSequences(pattern.size()).contains(pattern) && gestureLatched) {
                    gestureLatched = false;
                    resetDetectors();
                    if (TutorialActivity.visible && TutorialActivity.pager.getCurrentItem()==3){
                        prefs.edit().putFloat("z_sens", zDetector.getPeakTilt()).apply();

                        setSensitivity(2, prefs.getFloat("z_sens",300.0f)*sensitivityScale);}
                    actionDispatcher.onGesture(2, event.sensor);

                } else if (xDetector.getSequences(pattern.size()).contains(pattern) && gestureLatched) {
                    gestureLatched = false;
                    resetDetectors();
                    if (TutorialActivity.visible && TutorialActivity.pager.getCurrentItem()==1) {
                        prefs.edit().putFloat("x_sens", xDetector.getPeakTilt()).apply();
                        setSensitivity(0, prefs.getFloat("x_sens",250.0f)*sensitivityScale);
                    }
                    actionDispatcher.onGesture(0, event.sensor);


                }
            }
        } else if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {

            float ax = event.values[0];
            Log.i("GravityGesture", Float.toString(ax));
            axDetector.addSample(ax, event.timestamp);

            // Only the first matching pattern triggers a gesture
            for (ArrayList<Integer> pattern : actionDispatcher.getPatterns()) {


                if (axDetector.getSequences(pattern.size()).contains(pattern) && gestureLatched) {
                    gestureLatched = false;
                    resetDetectors();
                    if (TutorialActivity.visible && TutorialActivity.pager.getCurrentItem()==4) {

                        prefs.edit().putFloat("ax_sens", axDetector.getPeakTilt()).apply();
                        setSensitivity(3, prefs.getFloat("ax_sens", 5.0f) * sensitivityScale);
                    }
                    // Acceleration matches are dispatched with axis 0, the same code as the
                    // gyroscope x axis; only the sensor argument tells them apart.
                    actionDispatcher.onGesture(0, event.sensor);
                    // Leaves the loop on the first match, whereas the gyroscope loop goes on to
                    // the remaining patterns.
                    break;


                }
            }
        }
    }

    /**
     * All fields the sensor callbacks use are set up here, so no events are handled before the
     * first start request. START_STICKY asks the system to recreate the service and call this
     * again after the process is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        GravityGestures application = (GravityGestures) getApplicationContext();
        tracker = application.getTracker();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        actionDispatcher = new GestureHandler(this);

        // "ap_sens" is stored as a string; a value that does not parse as a number throws
        // NumberFormatException here.
        sensitivityScale = Float.valueOf(prefs.getString("ap_sens", "1.0"));

        // The second argument is the threshold, the stored preference times sensitivityScale; with
        // defaults and scale 1.0 this gives x 250, y 650, z 300 degrees per second and 5 for
        // acceleration.
        xDetector = new SwingDetector(
                150.0f,
                prefs.getFloat("x_sens", 250.0f)*sensitivityScale,
                900000000L
        );
        yDetector = new SwingDetector(
                250.0f,
                prefs.getFloat("y_sens", 650.0f)*sensitivityScale,
                900000000L
        );
        zDetector = new SwingDetector(
                170.0f,
                prefs.getFloat("z_sens", 300.0f)*sensitivityScale,
                900000000L
        );
        axDetector = new SwingDetector(
                4.0f,
                prefs.getFloat("ax_sens", 5.0f)*sensitivityScale,
                900000000L
        );

        switchSensorMode("MOTION");

        // Screen on and off broadcasts reach only receivers registered at runtime, so this cannot
        // be moved into the manifest.
        registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.logo_icon_service)
                .setContentTitle("Gravity Gestures")
                .setContentText("Gesture service active").setPriority(Notification.PRIORITY_MIN);

        // Running in the foreground with a minimum-priority notification keeps the process from
        // being killed while the sensors stay registered.
        startForeground(1337, notificationBuilder.build());

        return START_STICKY;

    }

    /**
     * The defaults here are 100, not the detector defaults, so a key that was never stored logs as
     * 100.
     */
    public void logSensitivities(){
        Log.i("GravityGesture", "x:" + Float.toString(prefs.getFloat("x_sens", 100.0f)));
        Log.i("GravityGesture", Float.toString(prefs.getFloat("y_sens", 100.0f)));
        Log.i("GravityGesture", Float.toString(prefs.getFloat("z_sens", 100.0f)));
        Log.i("GravityGesture", Float.toString(prefs.getFloat("ax_sens", 100.0f)));

    }

    /**
     * Axes 0 to 3 are x, y, z and acceleration, and any other value is ignored. Only the live
     * threshold changes; callers write the preference themselves.
     */
    public void setSensitivity(int axis, float value) {
        switch (axis) {
            case 0:
                xDetector.setThreshold(value);
                break;
            case 1:
                yDetector.setThreshold(value);
                break;
            case 2:
                zDetector.setThreshold(value);
                break;
            case 3:
                axDetector.setThreshold(value);
                break;
        }
    }
}
