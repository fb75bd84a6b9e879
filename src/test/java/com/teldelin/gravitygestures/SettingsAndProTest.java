/*
 * Robolectric tests of the settings screen, the in-app purchase flow and the Tasker integration.
 * The tests write gesture lines straight to data.txt, start GesturesService, and drive it with
 * fake sensor swings from Steps. They then check which activities, broadcasts, toasts or saved
 * lines follow. Ownership of products comes from c_2's test hook, and ownNothing resets that hook
 * after every test so a pro unlock does not carry into the next one. Pro mode shows up as the
 * "fasd" preference, which arrives asynchronously, so tests poll for it.
 */
package com.teldelin.gravitygestures;

import static com.teldelin.gravitygestures.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;

import com.github.lukaspili.reactivebilling.c_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndProTest {
    /**
     * Columns of the single row that the fake Tasker provider answers, in the same order as
     * installTasker's two values.
     */
    private static final String[] TASKER_PREFS = {"enabled", "ext_access"};

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    @After
    public void ownNothing() {
        // Passes no products, so the hook is left owning none once the test ends.
        c_2.setOwnedForTest();
    }

    @Test
    public void settingsScreenChangesWhatTheAppReads() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((CheckBoxPreference) settings.findPreference("VIB")).setChecked(false);
        ((ListPreference) settings.findPreference("ap_sens")).setValue("2.0");
        ((CheckBoxPreference) settings.findPreference("direct")).setChecked(false);
        // One gesture line of three ';'-separated fields: gesture GY, code 2 and an intent action.
        writeData("GY;2;" + Settings.ACTION_SOUND_SETTINGS + "\n");
        startService();
        // The unchecked "direct" box must reach MainActivity's static flag once the service has
        // started.
        assertFalse(MainActivity.directLaunch);
        // Drains the intents queued by launching, so the next started() counts only starts caused
        // by the gesture.
        started();

        // With "ap_sens" at 2.0, a swing of amplitude 15 must start nothing while 25 must start
        // one activity, which places the trigger point between the two.
        swing(Sensor.TYPE_GYROSCOPE, 1, 15f, GesturesServiceTest.QUICK);
        assertTrue(started().isEmpty());
        swing(Sensor.TYPE_GYROSCOPE, 1, 25f, GesturesServiceTest.QUICK);
        assertEquals(1, started().size());
        // With "VIB" unchecked, the triggered gesture must not leave the vibrator running.
        assertFalse(shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void donationRowPurchasesButUnlocksNothing() throws Exception {
        MainActivity main = launch();
        Main2Activity add = openGesture(main, R.id.gx);
        tapRow(add.<RecyclerView>findViewById(R.id.rv), main.getString(R.string.g12));
        // Confirms the first dialog. The dialog that follows lists four items, and index 3 starts
        // the purchase of gravitygesturespro.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(4, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // The purchase result is not ready when the click returns, so the test polls the log. With
        // nothing owned, the app logs that the purchase was not done.
        idleUntil(() -> !ShadowLog.getLogsForTag("GravityGesture").isEmpty());
        assertEquals("Purchase of gravitygesturespro not done", ShadowLog.getLogsForTag("GravityGesture").get(0).msg);
        // The donation must neither set the pro flag nor save a gesture line.
        assertFalse(prefs().getBoolean("fasd", false));
        assertEquals("", readData());
    }

    /** A test's own call owns the pro product; Main2Activity's check then makes the app pro. */
    private static MainActivity launchAsPro() throws Exception {
        c_2.setOwnedForTest("gravitygesturespro");
        MainActivity main = launch();
        openGesture(main, R.id.gx);
        // Polls for up to about two seconds. If the flag never appears, this returns anyway, and
        // the caller's later assertions are the ones that fail.
        idleUntil(() -> prefs().getBoolean("fasd", false));
        return main;
    }

    @Test
    public void ownedProductRemovesTheAdAndOpensVolumes() throws Exception {
        MainActivity main = launchAsPro();
        RecyclerView list = openGesture(main, R.id.gx).findViewById(R.id.rv);
        // With the pro product owned, the action list must show twelve rows.
        assertEquals(12, rows(list).getChildCount());
        tapRow(list, main.getString(R.string.g12));
        AlertDialog volumes = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) volumes.findViewById(R.id.seekBar)).setProgress(2);
        ((SeekBar) volumes.findViewById(R.id.seekBar2)).setProgress(4);
        ((SeekBar) volumes.findViewById(R.id.seekBar3)).setProgress(6);
        click(volumes.getButton(AlertDialog.BUTTON_POSITIVE));
        // Saved as gesture GX with code 6 and the three seekbar values joined by '~' in seekBar,
        // seekBar2, seekBar3 order, so progress 2, 4 and 6 gives "2~4~6".
        assertEquals("GX;6;2~4~6\n", readData());
    }

    /**
     * Installs a package under Tasker's package name and a provider at Tasker's authority that
     * answers one row of the two flags. The status test calls this again with other values to
     * change what the status check reads.
     */
    private static void installTasker(String enabled, String extAccess) {
        PackageInfo tasker = new PackageInfo();
        tasker.packageName = "net.dinglisch.android.taskerm";
        shadowOf(app().getPackageManager()).installPackage(tasker);
        provide("net.dinglisch.android.tasker", TASKER_PREFS, enabled, extAccess);
    }

    @Test
    public void taskerRowFillsTheEntryWithThePickedTask() throws Exception {
        installTasker("true", "true");
        MainActivity main = launchAsPro();
        Main2Activity add = openGesture(main, R.id.gx);
        tapRow(add.<RecyclerView>findViewById(R.id.rv), main.getString(R.string.g11));
        // The Tasker row must start a task picker for a result. receiveResult then delivers the
        // answer as a URI whose text is the chosen task name.
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals("net.dinglisch.android.tasker.ACTION_TASK_SELECT", picker.getAction());
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("Lights")));
        // Saved as gesture GX with code 5 and the task name.
        assertEquals("GX;5;Lights\n", readData());
    }

    @Test
    public void taskerStatusDecidesTheTaskBroadcast() throws Exception {
        writeData("GX;5;Lights\n");
        startService();
        // With no package installed the status is NotInstalled, and a triggered gesture only shows
        // a toast.
        assertEquals(TaskerHelper.TaskerStatus.NotInstalled, TaskerHelper.getStatus(app()));
        swing(Sensor.TYPE_GYROSCOPE, 0, 8f, GesturesServiceTest.QUICK);
        assertEquals("Tasker package not found on device", ShadowToast.getTextOfLatestToast());

        // The flags map to statuses as follows: enabled "false" gives NotEnabled, ext_access
        // "false" gives AccessBlocked, and both "true" let the task broadcast go out.
        installTasker("false", "true");
        assertEquals(TaskerHelper.TaskerStatus.NotEnabled, TaskerHelper.getStatus(app()));
        installTasker("true", "false");
        assertEquals(TaskerHelper.TaskerStatus.AccessBlocked, TaskerHelper.getStatus(app()));
        installTasker("true", "true");
        swing(Sensor.TYPE_GYROSCOPE, 0, 8f, GesturesServiceTest.QUICK);
        // The newest broadcast must be the task one, carrying the saved name as task_name.
        Intent task = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals("net.dinglisch.android.tasker.ACTION_TASK", task.getAction());
        assertEquals("Lights", task.getStringExtra("task_name"));
    }
}
