/*
 * Drives the camera flash as a torch from an IntentService, with an ongoing notification that
 * turns it off when tapped. showTorchNotification has to run first: it stores the
 * NotificationManager and, on Android M and later, the CameraManager in static fields the worker
 * methods read, posts notification 76234 whose tap sends FLASH_OFF, then starts the service with
 * FLASH_ON. onHandleIntent routes each action to turnTorchOn or turnTorchOff. Below M the open
 * Camera is kept in a static field between intents; on M and later the torch is switched through
 * CameraManager on the first camera id.
 */
package com.teldelin.gravitygestures;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class FlashOffIntentService extends IntentService {
    /**
     * Set true only after the flash mode was applied or setTorchMode returned; turnTorchOff sets
     * it false whatever the camera calls did.
     */
    static boolean torchOn = false;
    private static NotificationManager notificationManager = null;
    private static CameraManager cameraManager = null;

    /**
     * Kept open across intents below M, because the legacy torch stays lit only while this Camera
     * stays open.
     */
    private static Camera camera = null;

    public FlashOffIntentService() {
        super("FlashOffIntentService");
    }

    /**
     * Every failure path cancels notification 76234, so the "torch on" notification does not stay
     * up for a torch that failed to light.
     */
    private void turnTorchOn() {


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {


            if (camera == null) {
                try {
                    camera = Camera.open();
                } catch (Exception e) {
                    Log.d("asd", e.toString());
                    notificationManager.cancel(76234);
                }
            }

            if (camera != null) {
                try {
                    Camera.Parameters p = camera.getParameters();
                    // When the supported modes lack FLASH_MODE_TORCH, FLASH_MODE_ON is set
                    // instead.
                    if (p.getSupportedFlashModes().contains(
                            Camera.Parameters.FLASH_MODE_TORCH)) {
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(p);
                    } else {
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        camera.setParameters(p);
                    }
                    torchOn = true;
                    camera.startPreview();
                } catch (Exception e) {
                    Log.d("asd", e.toString());
                    camera.release();
                    camera = null;
                    notificationManager.cancel(76234);
                }
            } else {
                Log.i("GravityGesture", "Flash Error!");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Index 0 of the id list is used; an empty list throws
                // ArrayIndexOutOfBoundsException, which the catch turns into a cancelled
                // notification.
                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], true);
                torchOn = true;
            } catch (Exception e) {
                e.printStackTrace( );
                notificationManager.cancel(76234);
            }
        }

    }

    static void showTorchNotification(Context c) {
        notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) cameraManager = (CameraManager) c.getSystemService(Context.CAMERA_SERVICE);
        Intent i = new Intent(c, FlashOffIntentService.class);


        i.setAction(ACTION_FLASH_OFF);
        // The PendingIntent gets a copy of i taken while its action is still FLASH_OFF; request
        // code 0 and flags 0 mean a later call returns the existing PendingIntent when an equal
        // one is already registered.
        PendingIntent p = PendingIntent.getService(c, 0, new Intent(i), 0);


        // Ongoing keeps the notification from being swiped away; tapping it sends the FLASH_OFF
        // service intent.
        NotificationCompat.Builder myBuilder = new NotificationCompat.Builder(c)
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(true)
                .setAutoCancel(true)
                .setContentIntent(p)
                .setSmallIcon(R.drawable.ic_highlight_black_24dp)
                .setContentTitle(c.getText(R.string.torchon))
                .setContentText(c.getText(R.string.torchoff));

        // The same id 76234 is used everywhere, so the failure paths and requestTorchOff cancel
        // exactly this notification.
        notificationManager.notify(76234, myBuilder.build());

        // Changing i here leaves the notification's tap action alone, because the PendingIntent
        // above holds its own copy.
        i.setAction(ACTION_FLASH_ON);
        c.startService(i);


    }

    /**
     * Below M the torch ends by releasing the Camera; if none is held, one is opened and released
     * at once. The field is cleared in both cases so the next FLASH_ON opens a fresh one.
     */
    private void turnTorchOff() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (camera == null) {
                try {
                    camera = Camera.open();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            camera = null;


        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], false);
            } catch (Exception e) {
                e.printStackTrace( );
            }
        }
        // Set false whether or not the camera calls above succeeded.
        torchOn = false;

    }


    // static helper and constants

    private static final String ACTION_FLASH_ON = "com.teldelin.gravitygestures.action.FLASH_ON";
    private static final String ACTION_FLASH_OFF = "com.teldelin.gravitygestures.action.FLASH_OFF";


    /**
     * Cancels the notification at once on the caller's thread, then leaves the camera work to the
     * service thread. It reads the static notificationManager, so showTorchNotification must have
     * run earlier in this process.
     */
    static void requestTorchOff(Context context) {


        Intent intent = new Intent(context, FlashOffIntentService.class);
        intent.setAction(ACTION_FLASH_OFF);
        notificationManager.cancel(76234);
        context.startService(intent);

    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService hands intents to this method one at a time on its worker thread, so
        // FLASH_ON and FLASH_OFF take effect in the order they were sent.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_FLASH_ON.equals(action)) {


                turnTorchOn();


            } else if (ACTION_FLASH_OFF.equals(action)) {
                turnTorchOff();
            }
        }
    }
}
