/*
 * Extends Intent so an instance, with its action and "task_name" extra, can be broadcast to run a
 * Tasker task. getStatus checks, in order, that the package is installed, that Tasker's prefs
 * content provider answers, and that its "enabled" and "ext_access" columns read true. It returns
 * the first failing state, or OK.
 */
package com.teldelin.gravitygestures;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * The broadcast that runs a Tasker task, and what Tasker's published interface tells of its state.
 */
class TaskerHelper extends Intent {

    enum TaskerStatus { OK, NotInstalled, NotEnabled, AccessBlocked }

    private static final String PACKAGE = "net.dinglisch.android.taskerm";

    /** Runs the task named taskName when broadcast. */
    TaskerHelper(String taskName) {
        super("net.dinglisch.android.tasker.ACTION_TASK");
        putExtra("task_name", taskName);
    }

    static TaskerStatus getStatus(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return TaskerStatus.NotInstalled;
        }
        Cursor prefs = context.getContentResolver().query(
                Uri.parse("content://net.dinglisch.android.tasker/prefs"), null, null, null, null);
        // A null cursor counts as NotEnabled.
        if (prefs == null) return TaskerStatus.NotEnabled;
        try {
            // An empty cursor also counts as NotEnabled; Boolean.parseBoolean reads anything but
            // "true", in any case, as false.
            if (!prefs.moveToFirst() || !Boolean.parseBoolean(prefs.getString(prefs.getColumnIndex("enabled")))) {
                return TaskerStatus.NotEnabled;
            }
            if (!Boolean.parseBoolean(prefs.getString(prefs.getColumnIndex("ext_access")))) {
                return TaskerStatus.AccessBlocked;
            }
            return TaskerStatus.OK;
        } finally {
            prefs.close();
        }
    }

    /** Tasker's task picker: its result's data string is the picked task's name. */
    static Intent createIntent() {
        return new Intent("net.dinglisch.android.tasker.ACTION_TASK_SELECT");
    }
}
