/*
 * Turns detected motion gestures into the actions the user has configured. onGesture receives an
 * axis index and the sensor that fired, and maps them to a trigger name: GX, GY and GZ for the
 * gyroscope, AX, AY and AZ for linear acceleration. It moves the tutorial pager on when that page
 * waits for the gesture, and it sends an analytics event. handleTrigger reloads the rules from
 * data.txt on every call and runs each rule whose trigger matches. Setting toggles, volume changes
 * and broadcasts happen at once. Activity launches are collected in pendingIntents and started
 * together in one startActivities call after the optional vibration.
 */
package com.teldelin.gravitygestures;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

class GestureHandler {

    /**
     * Replaced by a fresh load from data.txt on each handleTrigger call, so changes to the file
     * take effect without creating a new handler.
     */
    private ArrayList<ActionEntry> entries;

    /**
     * Launch intents queued by the dispatch methods during one handleTrigger call. The list is
     * cleared once they have been started, so an intent never carries over to a later trigger.
     */
    private final ArrayList<Intent> pendingIntents;

    /**
     * A screen-dim lock with ACQUIRE_CAUSES_WAKEUP, so acquiring it turns the screen on.
     * pulseWakeLock uses this before each launch is queued.
     */
    private final PowerManager.WakeLock wakeLock;

    /**
     * Android vibrate pattern: alternating off and on durations in milliseconds, starting with
     * off. That gives 0 ms wait, 1 on, 5 off, 30 on, 5 off and 160 on. Repeat index -1 plays it
     * once.
     */
    private final long[] vibratePattern = new long[]{0, 1, 5, 30, 5, 160};

    private final Context context;

    private final SharedPreferences prefs;

    private final Vibrator vibrator;

    private Tracker tracker;

    /**
     * Two four-step sequences handed out by getPatterns. The handler never reads them itself.
     */
    private final ArrayList<ArrayList<Integer>> gesturePatterns;

    public GestureHandler(Context context) {
        this.context = context;

        gesturePatterns = new ArrayList<>();
        gesturePatterns.add(new ArrayList<>(Arrays.asList(2, 3, 2, 3)));
        gesturePatterns.add(new ArrayList<>(Arrays.asList(3, 2, 3, 2)));

        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);

        entries = new ArrayList<>();
        pendingIntents = new ArrayList<>();

        // The application object must be GravityGestures, or this cast throws ClassCastException.
        tracker = ((GravityGestures) this.context.getApplicationContext()).getTracker();

        wakeLock = ((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "GravityGesture");

        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Maps a stored action code to its handler: 0 launches an app by package, 1 toggles a setting,
     * 2 sends an intent action, 3 sends an action plus a data URI, 4 starts an explicit component,
     * 5 fires a Tasker event and 6 sets volumes. Codes outside 0 to 6 are ignored without notice.
     */
    private void dispatchAction(int actionNumber, String actionParam) {
        switch(actionNumber) {
            case 0:
                queueAppLaunch(actionParam);
                break;
            case 1:
                toggleSetting(actionParam);
                break;
            case 2:
                queueIntent(actionParam);
                break;
            case 3:
                queueIntentWithData(actionParam);
                break;
            case 4:
                queueComponent(actionParam);
                break;
            case 5:
                sendTaskerEvent(actionParam);
                break;
            case 6:
                setVolumes(actionParam);
                break;
        }
    }

    /**
     * Runs every rule whose trigger equals triggerType, in file order, so duplicate rules for one
     * gesture all fire. For example, rules "GX;0;…" and "GX;6;…" queue one app launch and set the
     * volumes, and then startActivities receives a one-element array. The vibration plays only
     * when at least one rule matched and the VIB preference, which defaults to true, allows it.
     */
    private void handleTrigger(String triggerType) {
        entries = loadEntries(context);

        boolean vib = false;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).trigger.equals(triggerType)) {
                dispatchAction(entries.get(i).actionCode, entries.get(i).param);
                vib = true;
            }
        }

        boolean pref = prefs.getBoolean("VIB", true);
        if(vibrator != null && pref && vib)
            vibrator.vibrate(vibratePattern, -1);
        if(!pendingIntents.isEmpty()) {
            Intent[] array = new Intent[pendingIntents.size()];
            pendingIntents.toArray(array);
            context.startActivities(array);
            pendingIntents.clear();
        }
    }

    /**
     * Reads data.txt from the app's files directory, one rule per line, in the format
     * ActionEntry.serialize writes. A missing file logs the stack trace and yields an empty list.
     * hasNext stops once only whitespace remains, so a trailing newline adds no empty rule. A line
     * with fewer than three fields, or with a non-numeric code, throws out of this method. split
     * drops trailing empty strings, so "GX;1;" has only two fields.
     */
    static ArrayList<ActionEntry> loadEntries(Context context) {
        ArrayList<ActionEntry> entries = new ArrayList<>();

        Log.d("asd", "init");
        try {
            File filesDir = context.getFilesDir();
            File traceFile = new File(filesDir, "data.txt");
            Scanner reader = new Scanner(traceFile);
            while(reader.hasNext()){
                String entry = reader.nextLine();
                String[] split = entry.split(";");

                entries.add(new ActionEntry(split[0], Integer.parseInt(split[1]), split[2]));
            }
            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return entries;
    }

    /**
     * The parameter is three integers separated by '~', applied in order to the system, music and
     * alarm streams with no UI flags. For example, "5~10~3" sets system to 5, music to 10 and
     * alarm to 3. Fewer parts or a non-integer value throws.
     */
    private void setVolumes(String volumes) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        String[] split = volumes.split("~");
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, Integer.valueOf(split[0]), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.valueOf(split[1]), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, Integer.valueOf(split[2]), 0);
    }

    /**
     * Acquiring the lock wakes the screen because of ACQUIRE_CAUSES_WAKEUP. It is released at
     * once, so it is never held past this call.
     */
    private void pulseWakeLock() {
        wakeLock.acquire();
        wakeLock.release();
    }

    /**
     * When Tasker reports OK, broadcasts a TaskerHelper intent carrying the event name. Otherwise
     * it shows a toast naming the unmet requirement. The status is read a second time for the
     * message, and a status outside the three listed cases leaves the text empty.
     */
    private void sendTaskerEvent(String name) {
        if (TaskerHelper.getStatus(context).equals(TaskerHelper.TaskerStatus.OK)) {
            TaskerHelper intent = new TaskerHelper(name);
            context.sendBroadcast(intent);
        } else {
            String requirement = "";
            switch (TaskerHelper.getStatus(context)) {
                case NotInstalled:
                    requirement = "Tasker package not found on device";
                    break;
                case NotEnabled:
                    requirement = "Tasker is not enabled";
                    break;
                case AccessBlocked:
                    requirement = "User Tasker prefs disallow external access";
                    break;
            }
            Toast.makeText(context, requirement, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Flips one named setting: Flash, WiFi, Bluetooth or Orientation. Any other name does nothing.
     * The torch state is read from FlashOffIntentService.torchOn: when it is on, requestTorchOff
     * is called, otherwise showTorchNotification is called.
     */
    private void toggleSetting(String setting) {
        switch (setting) {
            case "Flash":
                Log.i("GravityGesture", "Flash");
                if (FlashOffIntentService.torchOn) {
                    FlashOffIntentService.requestTorchOff(context);
                }else {
                    FlashOffIntentService.showTorchNotification(context);
                }
                break;
            case "WiFi":
                Log.i("GravityGesture", "Wifi");
                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(false);
                } else {
                    wifiManager.setWifiEnabled(true);
                }
                break;
            case "Bluetooth":
                Log.i("GravityGesture", "Bluetooth");
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter.isEnabled()) {
                    bluetoothAdapter.disable();
                } else {
                    bluetoothAdapter.enable();
                }
                break;
            case "Orientation":
                try {
                    // Auto-rotate is stored as 1 for on and 0 for off. If the value has never been
                    // stored, getInt throws and nothing changes.
                    if (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                    } else {
                        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    /**
     * Wakes the screen, then queues an intent for the action string in param. NEW_TASK lets it
     * start when the handler's context is not an activity.
     */
    private void queueIntent(String param) {
        pulseWakeLock();
        try {
            Intent prepIntent = new Intent(param);
            prepIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingIntents.add(prepIntent);
            Log.i("GravityGesture", "Start Intents");
        } catch (Exception e) {
            Log.i("GravityGesture", "Unable to launch intent: " + e);
        }
    }

    /**
     * param has the form action~data URI. Without a '~', index 1 throws; that is caught and
     * logged, and nothing is queued.
     */
    private void queueIntentWithData(String param) {
        pulseWakeLock();
        try {
            Intent prepIntent = new Intent(param.split("~")[0]);
            prepIntent.setData(Uri.parse(param.split("~")[1]));
            prepIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingIntents.add(prepIntent);
            Log.i("GravityGesture", "Start Intent_p");
        } catch (Exception e) {
            Log.i("GravityGesture", "Unable to launch intent: " + e);
        }
    }

    private void queueAppLaunch(String param) {
            pulseWakeLock();
            try {
                // getLaunchIntentForPackage gives null for a package with no launcher entry. The
                // setFlags call then throws, and the catch below logs it, so nothing is queued.
                Intent prepIntent = context.getPackageManager().getLaunchIntentForPackage(param);
                prepIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND);
                pendingIntents.add(prepIntent);
                Log.i("GravityGesture", "Start app");
            } catch (Exception e) {
                Log.i("GravityGesture", "Unable to launch intent: " + e);
            }
    }

    private void queueComponent(String param) {
        pulseWakeLock();
        try {
            // param has the form package:class, and only the first two ':'-separated parts are
            // used. A missing colon throws, which is caught and logged.
            ComponentName componentName = new ComponentName(param.split(":")[0], param.split(":")[1]);
            Intent prepIntent = new Intent(Intent.ACTION_MAIN);
            prepIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND);
            prepIntent.setComponent(componentName);
            pendingIntents.add(prepIntent);
            Log.i("GravityGesture", "Start short");
        } catch (Exception e) {
            Log.i("GravityGesture", "Unable to launch intent: " + e);
        }
    }

    public ArrayList<ArrayList<Integer>> getPatterns() {
        return gesturePatterns;
    }

    /**
     * index picks the axis: 0 is X, 1 is Y and any other value is Z. The sensor type picks the
     * prefix, G for gyroscope and A for linear acceleration, and other sensor types only send the
     * analytics event. While the tutorial is visible, a gesture on its matching page (1 for GX, 2
     * for GY, 3 for GZ, 4 for AX) vibrates and moves the pager one page on, and then the
     * configured rules still run.
     */
    public void onGesture(int index, Sensor sensor) {
        HitBuilders.EventBuilder gestureTrigger = new HitBuilders.EventBuilder()
                .setCategory("Gesture")
                .setAction("Trigger");
        if (sensor.getType() == Sensor.TYPE_GYROSCOPE) {

            switch (index) {
                case 0:
                    Log.i("GravityGesture", "GX");
                    gestureTrigger.setLabel("GX");
                    if (TutorialActivity.visible && TutorialActivity.pager.getCurrentItem() == 1) {
                        if (vibrator != null)
                            vibrator.vibrate(vibratePattern, -1);
                        TutorialActivity.pager.setCurrentItem(2, true);
                    }
                    handleTrigger("GX");
                    break;
                case 1:
                    Log.i("GravityGesture", "GY");
                    gestureTrigger.setLabel("GY");
                    if (TutorialActivity.visible && TutorialActivity.pager.getCurrentItem() == 2) {
                        if (vibrator != null)
                            vibrator.vibrate(vibratePattern, -1);
                        TutorialActivity.pager.setCurrentItem(3, true);
                    }
                    handleTrigger("GY");
                    break;
                default:
                    Log.i("GravityGesture", "GZ");
                    gestureTrigger.setLabel("GZ");
                    if (TutorialActivity.visible && TutorialActivity.pager.getCurrentItem() == 3) {
                        if (vibrator != null)
                            vibrator.vibrate(vibratePattern, -1);
                        TutorialActivity.pager.setCurrentItem(4, true);
                    }
                    handleTrigger("GZ");
                    break;
            }
        } else if (sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
            switch (index){
                case 0:
                    Log.i("GravityGesture", "AX");
                    gestureTrigger.setLabel("AX");
                    if (TutorialActivity.visible && TutorialActivity.pager.getCurrentItem() == 4) {
                        if (vibrator != null)
                            vibrator.vibrate(vibratePattern, -1);
                        TutorialActivity.pager.setCurrentItem(5, true);
                    }
                    handleTrigger("AX");
                    break;
                case 1:
                    Log.i("GravityGesture", "AY");
                    handleTrigger("AY");
                    break;
                default:
                    Log.i("GravityGesture", "AZ");
                    handleTrigger("AZ");
                    break;
            }
        }
        // Sent on every call. AY, AZ and other sensor types set no label.
        tracker.send(gestureTrigger.build());
    }
}
