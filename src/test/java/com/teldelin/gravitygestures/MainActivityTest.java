/*
 * Robolectric tests of MainActivity and the Main2Activity screens it opens. Each path is checked
 * by the rows shown, the activities started and the exact text readData returns from the saved
 * file, where each entry is trigger;code;parameter followed by a newline. Helpers from Steps
 * launch the activity, open a gesture screen, tap rows by text and click buttons.
 */
package com.teldelin.gravitygestures;

import static com.teldelin.gravitygestures.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv);
    }

    /**
     * Rows are read from the list's child views, so position is a child index.
     */
    private static String rowText(Activity activity, int position) {
        return ((TextView) rows(list(activity)).getChildAt(position).findViewById(R.id.txt)).getText().toString();
    }

    @Test
    public void startShowsEntriesStartsServiceOpensTutorialOnceAndMenuScreens() throws Exception {
        writeData("GX;1;WiFi\nAX;0;org.example.notes\n");
        MainActivity main = launch();
        assertEquals(2, rows(list(main)).getChildCount());
        // Rows read the trigger, ": " and the parameter, in file order.
        assertEquals("GX: WiFi", rowText(main, 0));
        assertEquals("AX: org.example.notes", rowText(main, 1));
        assertEquals(GesturesService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // The tutorial opens because "tuto" has never been set; after TutorialActivity is created
        // once, a fresh launch starts no activity.
        Intent tutorial = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());

        Robolectric.buildActivity(TutorialActivity.class, tutorial).create();
        main = launch();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Parallel arrays: the menu item at each index must open the screen at the same index.
        int[] items = {R.id.action_settings, R.id.action_tutorial, R.id.action_about, R.id.action_credits};
        Class<?>[] screens = {SettingsActivity.class, TutorialActivity.class, AboutActivity.class, CreditsActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void tappingAnEntryRemovesIt() throws Exception {
        writeData("GX;1;WiFi\nGY;1;Flash\n");
        MainActivity main = launch();
        tapRow(list(main), "GX: WiFi");
        assertEquals(1, rows(list(main)).getChildCount());
        // Removing the GX row rewrites the file with only the remaining line.
        assertEquals("GY;1;Flash\n", readData());
    }

    @Test
    public void toggleRowsSaveTheirToggle() throws Exception {
        MainActivity main = launch();
        Main2Activity add = openGesture(main, R.id.gy);
        // A toggle row saves at once and closes the gesture screen; the expected file shows g5
        // saved as the WiFi toggle and g10 as Orientation.
        tapRow(list(add), main.getString(R.string.g5));
        assertTrue(add.isFinishing());

        // With WRITE_SETTINGS denied for the app's uid, adding Orientation still saves the entry
        // but also opens the system screen for granting that permission.
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_WRITE_SETTINGS, app().getApplicationInfo().uid, app().getPackageName(), AppOpsManager.MODE_ERRORED);
        add = openGesture(main, R.id.gy);
        tapRow(list(add), main.getString(R.string.g10));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        assertEquals("GY;1;WiFi\nGY;1;Orientation\n", readData());
        assertEquals("GY: WiFi", rowText(main, 0));
    }

    @Test
    public void linkDialogSavesTheLinkAndRefusesEmptyText() throws Exception {
        MainActivity main = launch();
        Main2Activity add = openGesture(main, R.id.gx);
        tapRow(list(add), main.getString(R.string.g3));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with no text shows the noparam toast and leaves the file empty.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(main.getString(R.string.noparam), ShadowToast.getTextOfLatestToast());
        assertEquals("", readData());

        tapRow(list(add), main.getString(R.string.g3));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("example.org");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The stored parameter is the VIEW action, "~", then "http:" followed by the typed text as
        // entered.
        assertEquals("GX;3;android.intent.action.VIEW~http:example.org\n", readData());
        assertTrue(add.isFinishing());
    }

    private static ListView dialogList() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.myList);
    }

    @Test
    public void settingsListSavesTheSettingsScreen() throws Exception {
        MainActivity main = launch();
        tapRow(list(openGesture(main, R.id.gz)), main.getString(R.string.g8));
        ListView settings = dialogList();
        // The settings list has seven rows, and the first is saved as code 2 with the WiFi
        // settings action.
        assertEquals(7, settings.getCount());
        settings.performItemClick(null, 0, 0);
        assertEquals("GZ;2;" + Settings.ACTION_WIFI_SETTINGS + "\n", readData());
    }

    /**
     * Registers one activity of package org.example.notes for the intent, so the app and shortcut
     * lists have a known row to pick.
     */
    private static void addActivity(Intent intent, String label, String name) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.notes";
        info.activityInfo.name = name;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "org.example.notes";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void appListSavesThePackage() throws Exception {
        addActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), "Notes", "org.example.notes.Main");
        MainActivity main = launch();
        tapRow(list(openGesture(main, R.id.gx)), main.getString(R.string.g1));
        // The app list fills in after the dialog opens, so the test idles until the list has
        // items.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && dialogList() != null && dialogList().getCount() > 0);
        ListView apps = dialogList();
        for (int i = 0; i < apps.getCount(); i++) {
            // The row is found by label because the list may also hold other installed activities.
            if (((GestureActionAdapter.AppInfo) apps.getItemAtPosition(i)).label.equals("Notes")) apps.performItemClick(null, i, i);
        }
        assertEquals("GX;0;org.example.notes\n", readData());
    }

    @Test
    public void shortcutListSavesPackageAndActivity() throws Exception {
        addActivity(new Intent(Intent.ACTION_CREATE_SHORTCUT), "Note", "org.example.notes.NewNote");
        MainActivity main = launch();
        tapRow(list(openGesture(main, R.id.gx)), main.getString(R.string.g2));
        dialogList().performItemClick(null, 0, 0);
        // A shortcut is saved with code 4 as the package, ":" and the activity class.
        assertEquals("GX;4;org.example.notes:org.example.notes.NewNote\n", readData());
    }

    @Test
    public void pickedContactCompletesTheCall() throws Exception {
        // The contacts provider answers every query with one number, which the call entry must
        // read.
        provide(ContactsContract.AUTHORITY, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, "5551234");
        MainActivity main = launch();
        Main2Activity add = openGesture(main, R.id.ax);
        tapRow(list(add), main.getString(R.string.g4));
        // The neutral button asks for CALL_PHONE and starts ACTION_PICK for a result.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL));
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(add).getLastRequestedPermission().requestedPermissions);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Returning a contacts data URI makes the screen look up the number, save it under code 3
        // with the CALL action and "tel:" before it, and finish.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        assertEquals("AX;3;android.intent.action.CALL~tel:5551234\n", readData());
        assertTrue(add.isFinishing());
    }
}
