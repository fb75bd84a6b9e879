/*
 * A see-through activity that can show over the lock screen and turn the display on, used to start
 * one intent described by its extras. The "code" extra picks the kind: 0 is an action, 1 is an
 * action plus a data URI, 2 is an app package and 3 is a package:class component. The "para" extra
 * holds the text. onCreate only builds the intent, and onResume starts it. It starts at once when
 * MainActivity.directLaunch is set and the keyguard is not locked. When the activity comes back
 * after being stopped, it starts with a 100 ms delay.
 */
package com.teldelin.gravitygestures;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

public class TransparentActivity extends AppCompatActivity {

    /**
     * Set by onRestart, so onResume can tell a return from the stopped state apart from the first
     * resume.
     */
    private boolean restarted = false;

    /**
     * Built in onCreate. It stays null when the extras name an unknown code or the build fails,
     * and the launcher then does nothing.
     */
    private Intent pendingIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A keyguard dialog window, so the activity can show over the lock screen
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transparent);

        // getExtras() must be non-null, because starting this activity without extras throws here.
        int action = this.getIntent().getExtras().getInt("code", 0);
        String para = this.getIntent().getExtras().getString("para", "");
        switch (action){
            case 0: //Intent action
                try {
                    pendingIntent = new Intent(para);
                    pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Log.i("GravityGesture", "Start Intent");
                } catch (Exception e) {
                    Log.i("GravityGesture", "Unable to launch intent: " + e);
                }
                break;
            case 1:  //Intent with data
                try {
                    pendingIntent = new Intent(para.split("~")[0]).setData(Uri.parse(para.split("~")[1]));
                    pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Log.i("GravityGesture", "Start Intent_p");
                } catch (Exception e) {
                    Log.i("GravityGesture", "Unable to launch intent: " + e);
                }
                break;
            case 2: //app launch
                try {
                    // For an unknown or non-launchable package this is null, so setFlags throws
                    // and the catch logs it.
                    pendingIntent = getPackageManager().getLaunchIntentForPackage(para);
                    pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Log.i("GravityGesture", "Start app");
                } catch (Exception e) {
                    Log.i("GravityGesture", "Unable to launch intent: " + e);
                }
                break;
            case 3: //shortcut launch
                try {
                    ComponentName componentName = new ComponentName(para.split(":")[0], para.split(":")[1]);
                    pendingIntent = new Intent(Intent.ACTION_MAIN);
                    pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    pendingIntent.setComponent(componentName);
                    Log.i("GravityGesture", "Start short");
                } catch (Exception e) {
                    Log.i("GravityGesture", "Unable to launch intent: " + e);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        if((MainActivity.directLaunch) && !((KeyguardManager)this.getSystemService(Service.KEYGUARD_SERVICE)).isKeyguardLocked()){
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        restarted = true;
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // On a restart, the launch is posted 100 ms later on this thread's looper. On the first
        // resume it runs at once, but only with direct launch on and the device unlocked.
        if(restarted)
            new Handler().postDelayed(new LaunchIntentRunnable(pendingIntent), 100);
        else if((MainActivity.directLaunch) && !((KeyguardManager)this.getSystemService(Service.KEYGUARD_SERVICE)).isKeyguardLocked())
            new LaunchIntentRunnable(pendingIntent).run();
        super.onResume();
    }

    private class LaunchIntentRunnable implements Runnable {

        private final Intent intent;

        LaunchIntentRunnable(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            // A null intent, left by a failed build or an unknown code, is skipped instead of
            // started.
            if (intent != null) startActivity(intent);
        }
    };
}
