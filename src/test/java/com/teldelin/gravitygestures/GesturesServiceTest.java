/*
 * Robolectric tests of GesturesService. Each test writes entry lines of the form
 * trigger;code;parameter, starts the service and feeds sensor swings through the Steps helpers. It
 * then checks what the host did: started activities, vibration, WiFi, volumes, sensor listeners,
 * wake lock, torch and notification. A bare started() call before a gesture takes the intents that
 * startup produced, so the later call's list holds only what the gesture caused.
 */
package com.teldelin.gravitygestures;

import static com.teldelin.gravitygestures.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GesturesServiceTest {
    /**
     * 0.1 s in nanoseconds, a swing duration counted as quick; the 320_000_000 (0.32 s) used below
     * counts as too slow.
     */
    static final long QUICK = 100_000_000L;

    @Test
    public void twistRunsTheEntriesOfItsTriggerOnly() throws Exception {
        writeData("GY;2;" + Settings.ACTION_SOUND_SETTINGS + "\nGX;2;" + Settings.ACTION_DISPLAY_SETTINGS + "\n");
        startService();
        started();
        // A gyroscope swing on axis 1 must match only the GY line, so just the sound settings
        // open.
        swing(Sensor.TYPE_GYROSCOPE, 1, 15f, QUICK);
        ArrayList<Intent> intents = started();
        assertEquals(1, intents.size());
        assertEquals(Settings.ACTION_SOUND_SETTINGS, intents.get(0).getAction());
        assertTrue(shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void shakeRunsTheAccelerationEntries() throws Exception {
        writeData("AX;2;" + Settings.ACTION_SOUND_SETTINGS + "\n");
        startService();
        started();
        swing(Sensor.TYPE_LINEAR_ACCELERATION, 0, 8f, QUICK);
        assertEquals(Settings.ACTION_SOUND_SETTINGS, started().get(0).getAction());
    }

    @Test
    public void slowOrWeakSwingsRunNothing() throws Exception {
        writeData("GY;2;" + Settings.ACTION_SOUND_SETTINGS + "\n");
        startService();
        started();
        // Both the 0.32 s swing at 15 and the quick swing at 10 must start nothing under default
        // settings.
        swing(Sensor.TYPE_GYROSCOPE, 1, 15f, 320_000_000L);
        swing(Sensor.TYPE_GYROSCOPE, 1, 10f, QUICK);
        assertTrue(started().isEmpty());
    }

    /** The host's AudioManager, keeping the flags that the volume changes were made with. */
    @Implements(AudioManager.class)
    public static class FlagsAudioManager extends ShadowAudioManager {
        /**
         * Static, so it survives between tests; the test that uses it zeroes it first.
         */
        static int flagsSeen;

        @Implementation
        @Override
        protected void setStreamVolume(int streamType, int index, int flags) {
            // ORs in every call's flags, so any nonzero flag on any volume change shows up.
            flagsSeen |= flags;
            super.setStreamVolume(streamType, index, flags);
        }
    }

    @Test
    @Config(shadows = FlagsAudioManager.class)
    public void actionCodesActOnTheHost() throws Exception {
        FlagsAudioManager.flagsSeen = 0;
        // One line per action code: 1 toggles WiFi, 3 starts an action with an optional "~" data
        // part, 4 starts package:class, 0 launches a package and 6 sets three volumes. The
        // assertions expect three activities, in the order of the VIEW, code-4 and code-0 lines,
        // so the DIAL line starts none here.
        writeData("GX;1;WiFi\nGX;3;android.intent.action.VIEW~http://example.org\nGX;3;android.intent.action.DIAL\n"
                + "GX;4;org.example:org.example.Main\nGX;0;com.teldelin.gravitygestures\nGX;6;3~8~5\n");
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        boolean wifiWasOn = wifi.isWifiEnabled();
        startService();
        started();
        swing(Sensor.TYPE_GYROSCOPE, 0, 8f, QUICK);

        // The WiFi state is read before startService, so the check holds whichever state WiFi
        // began in.
        assertEquals(!wifiWasOn, wifi.isWifiEnabled());
        ArrayList<Intent> intents = started();
        assertEquals(3, intents.size());
        assertEquals("http://example.org", intents.get(0).getDataString());
        assertEquals("org.example.Main", intents.get(1).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), intents.get(2).getComponent().getClassName());
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // "3~8~5" maps to the system, music and alarm streams in that order, and a flags total of
        // 0 means no volume change asked for a UI or sound.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(0, FlagsAudioManager.flagsSeen);
    }

    private static boolean listens(GesturesService service, int type) {
        return shadowOf(sensors()).hasListener(service, sensors().getDefaultSensor(type));
    }

    private static void screen(String action) {
        app().sendBroadcast(new Intent(action));
        // Idling the main looper delivers the broadcast to the service's receiver before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOffWatchesProximityAndWakesTheMotionSensors() {
        GesturesService service = startService();
        screen(Intent.ACTION_SCREEN_OFF);
        assertTrue(listens(service, Sensor.TYPE_PROXIMITY));
        assertFalse(listens(service, Sensor.TYPE_GYROSCOPE));

        // A near then a far proximity reading wakes the motion sensors under a wake lock; within
        // 1.5 s they give way to proximity again.
        send(Sensor.TYPE_PROXIMITY, 0, 0f);
        send(Sensor.TYPE_PROXIMITY, 0, 5f);
        assertTrue(listens(service, Sensor.TYPE_GYROSCOPE) && listens(service, Sensor.TYPE_LINEAR_ACCELERATION));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(listens(service, Sensor.TYPE_PROXIMITY));
        assertFalse(listens(service, Sensor.TYPE_GYROSCOPE));

        screen(Intent.ACTION_SCREEN_ON);
        assertTrue(listens(service, Sensor.TYPE_GYROSCOPE));

        // With "p_off" false, screen off leaves every sensor unwatched.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("p_off", false).commit();
        screen(Intent.ACTION_SCREEN_OFF);
        assertFalse(listens(service, Sensor.TYPE_PROXIMITY) || listens(service, Sensor.TYPE_GYROSCOPE));

        screen(Intent.ACTION_SCREEN_ON);
        service.onDestroy();
        assertFalse(listens(service, Sensor.TYPE_GYROSCOPE) || listens(service, Sensor.TYPE_LINEAR_ACCELERATION));
    }

    /** Runs the FlashOffIntentService start that the app asked for last. */
    private static void runTorchService() {
        // Robolectric records service starts without running them, so the handler is run here on
        // the test thread.
        Intent intent = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(FlashOffIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void torchTogglesWithItsNotification() throws Exception {
        CameraManager cameras = (CameraManager) app().getSystemService(Context.CAMERA_SERVICE);
        // Camera "0" gives the torch a device to switch.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        writeData("GZ;1;Flash\n");
        startService();

        swing(Sensor.TYPE_GYROSCOPE, 2, 8f, QUICK);
        runTorchService();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // The torch-on notification uses id 76234 and auto-cancels. Sending its content intent
        // leads to another torch service start, which turns the torch off.
        Notification torch = shadowOf(notifications).getNotification(76234);
        assertEquals(app().getString(R.string.torchon), shadowOf(torch).getContentTitle());
        assertTrue((torch.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        torch.contentIntent.send();
        runTorchService();
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        swing(Sensor.TYPE_GYROSCOPE, 2, 8f, QUICK);
        runTorchService();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        swing(Sensor.TYPE_GYROSCOPE, 2, 8f, QUICK);
        runTorchService();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        // Turning the torch off by gesture also removes the notification.
        assertNull(shadowOf(notifications).getNotification(76234));
    }
}
