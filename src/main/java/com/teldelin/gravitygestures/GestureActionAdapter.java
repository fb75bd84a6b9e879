/*
 * Shows the actions a gesture can be bound to and turns a tap on one of them into a stored action
 * entry. The adapter fills a RecyclerView with the items strings, and swaps the fifth row for a
 * banner ad unless the boolean preference "fasd" is set. selectItem turns the tapped label into a
 * selector code with getActionType. It then gets any parameter through a text dialog, an app list
 * loaded by AppLoadTask, or a system-settings list. Last, it appends an ActionEntry through
 * MainActivity.entryAdapter at index MainActivity.entries.size(). Most completed paths cast
 * context to Activity and finish it, so the adapter must be built with an Activity context.
 */
package com.teldelin.gravitygestures;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row views are created and bound by the RecyclerView callbacks, while taps reach selectItem,
 * which the hosting code calls with the adapter position.
 */
public class GestureActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the list reference passed in, not a copy, so changes made elsewhere show up on the
     * next bind. Every lookup compares these strings against string resources.
     */
    private final ArrayList<String> items;
    /**
     * Stored unchanged in every ActionEntry this adapter creates, and used as the analytics action
     * suffix.
     */
    private final String gestureName;
    /**
     * Cast to Activity for finish, startActivityForResult and permission requests, and also used
     * for preferences, resources and system services.
     */
    private final Context context;

    /**
     * Caches the label and icon views of a line_fab row so binding does not repeat findViewById.
     */
    public class ActionViewHolder extends RecyclerView.ViewHolder {
        // Holder for list item
        public final TextView label;
        public final ImageView iconView;
        public ActionViewHolder(View itemView) {
            super(itemView);

            // Find the TextView from the inflated XML
            label = itemView.findViewById(R.id.txt);
            iconView = itemView.findViewById(R.id.icon1);
        }
    }

    /**
     * Built only for view type 2. The ad request is issued as soon as the holder is constructed,
     * not when it is bound.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        // Holder type for ad

        public AdView adView;
        public AdViewHolder(View itemView) {
            super(itemView);

            // Find the AdView from the inflated XML
            adView = itemView.findViewById(R.id.adView);

            // Load the ad
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The builder registers two fixed test device ids, so those devices are served
                    // test ads.
                    AdRequest adRequest = new AdRequest.Builder() // Test mode
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB") // LG
                            .addTestDevice("B652404C2DFEA08EAD89DE72DD323DBE") // Samsung
                            .build();
                    adView.loadAd(adRequest);
                }
            });
            // Calling run() instead of start() runs the Runnable on the current thread, so the
            // request is built and loadAd is called before the constructor returns.
            t.run();
        }
    }

    /**
     * Keeps the three arguments as they are. No list copy is made and no preference is read here.
     */
    public GestureActionAdapter(ArrayList<String> items, String gestureParameter, Context context) {
        this.items = items;
        this.gestureName = gestureParameter;
        this.context = context;
    }

    // Creates & inflates view for new row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType only ever returns 0 or 2, so both cases below cover every type it
        // produces.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The numbers here must match the values that getItemViewType returns.
        switch (viewType) {
            // List item
            case 0:
                View v = inflater.inflate(R.layout.line_fab, parent, false);
                viewHolder = new ActionViewHolder(v);
                break;

            // Admob banner
            case 2:
                View v2 = inflater.inflate(R.layout.list_item_admob, parent, false);
                viewHolder = new AdViewHolder(v2);
                break;
        }
        return viewHolder;
    }

    // Controls row item content
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only type 0 is bound. The ad row needs no binding because its request was issued in the
        // holder constructor.
        switch (holder.getItemViewType()) {

            case 0:
                // Uses the adapter position directly as the list index, because the ad row takes
                // the place of an item instead of being added to the list.
                final String item = items.get(position);
                ((ActionViewHolder) holder).label.setText(item);

                // getIconRes returns 0 for labels with none of the known strings.
                int iconId = this.getIconRes(item);
                ((ActionViewHolder) holder).iconView.setImageResource(iconId);
                break;
        }
    }

    // Return the size of list
    // (position goes from 0 to getItemCount() - 1)
    @Override
    public int getItemCount() {
        // The ad row is counted inside this size. With 6 items and no pro preference there are
        // still 6 rows, and the string at index 4 is not shown.
        return items.size();
    }

    // Method that returns viewType
    @Override
    public int getItemViewType(int position) {
        int viewType; // Type of view for the row

        // Only position 4 can become an ad. When "fasd" is true, or the list has fewer than 5
        // items, every row is an action row.
        if ( (position == 4) && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("fasd", false)) { // Fifth row is an ad when not pro
            viewType = 2; // Requesting AdView
        } else { // Other rows are action buttons
            viewType = 0; // Requesting list item (button)
        }

        return viewType;
    }

    // Handle row click
    public void selectItem(int position) {

        final String action = items.get(position);

        // Sent before the type is resolved, so an event goes out for every tap, even for labels
        // that map to -1.
        Main2Activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Gesture").setAction("Add" + gestureName).setLabel(action).build());

        // Each branch below returns after handling its code. A code of -1 matches no branch, and
        // the method then does nothing more.
        final int actionType = getActionType(action);

        // Codes 1 and 2 store the mapped intent action straight away, with no parameter and no
        // dialog.
        if ((actionType == 1) || (actionType == 2)) { // Actions that need no parameter

            // Changing the orientation needs the write settings permission on Marshmallow and later
            if (!getIntentAction(action).equals("Flash") && getIntentAction(action).equals("Orientation")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // canWrite exists only from API 23, which is why the SDK check comes first.
                    if (!Settings.System.canWrite(context)) { // Need to request permission
                        Intent grantIntent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        grantIntent.setData(Uri.parse("package:" + context.getPackageName()));
                        // The new-task flag lets startActivity launch from a Context that is not
                        // an Activity.
                        grantIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            context.startActivity(grantIntent);
                        } catch (Exception anyException) {
                            Log.e("MainActivity", "error starting permission intent", anyException);
                        }
                    }
                }
            }

            // The entry is added and the Activity finished whether or not write permission was
            // granted, since the permission screen is only launched here, never awaited.
            MainActivity.entryAdapter.insertItem(MainActivity.entries.size(), new ActionEntry(gestureName, actionType, getIntentAction(action)));
            ((Activity) context).finish();
            return;
        }

        if (actionType == 0) { // Load apps

            // The code goes to the task as a one-element Integer array, and the task hands it back
            // in onPostExecute for the entry.
            new AppLoadTask().execute(new Integer[]{actionType}); // Async load apps

            return;
        }


        if (actionType == 3) { // Normal short action

            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialognorm, null, false);
            builder.setView(dialogView);
            final EditText input = dialogView.findViewById(R.id.editText);

            // For the phone-number prompt the keyboard switches to phone input and CALL_PHONE is
            // asked for with request code 1. The dialog is shown either way.
            if (getHintText(action).equals(context.getText(R.string.numb))) {
                input.setInputType(InputType.TYPE_CLASS_PHONE);

                if ( ContextCompat.checkSelfPermission(this.context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ) {
                    ActivityCompat.requestPermissions((Activity)context, new String[] {android.Manifest.permission.CALL_PHONE}, 1);
                }

            }

            // Prefills the field from Main2Activity.selectedPhoneNumber on every code-3 prompt,
            // URL prompts included.
            input.setText(Main2Activity.selectedPhoneNumber); // Put selected phone number default text of edittext

            builder.setTitle(getHintText(action));
            // Only the phone prompt gets the contacts button. Both prompts otherwise share the
            // same OK and cancel behaviour.
            if (getHintText(action).equals(context.getText(R.string.numb))) { // Special dialog for tel, needs contact button
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Spaces are stripped only to test for emptiness. An input of only spaces
                        // shows the noparam toast and closes the dialog without adding anything.
                        String testInput = input.getText().toString().replace(" ", "");
                        if (testInput.length() > 0) {
                            // The raw input, spaces kept, is appended to the mapped prefix. With
                            // "555 1234" the parameter becomes "android.intent.action.CALL~tel:555
                            // 1234".
                            MainActivity.entryAdapter.insertItem(MainActivity.entries.size(), new ActionEntry(gestureName, actionType, getIntentAction(action) + input.getText()));

                            dialog.cancel();
                            ((Activity) context).finish();
                        } else {
                            Toast.makeText(context, R.string.noparam, Toast.LENGTH_SHORT).show();
                            dialog.cancel();
                        }
                    }
                }).setNegativeButton(context.getText(R.string.canc), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setNeutralButton(context.getText(R.string.contacts), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the contact picker limited to phone entries. The pick result goes
                        // to the hosting Activity with request code 1.
                        Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

                        // Adds an entry holding only the "~tel:" prefix before the picker opens,
                        // and does not finish the Activity, so a number is not yet part of this
                        // entry.
                        MainActivity.entryAdapter.insertItem(MainActivity.entries.size(), new ActionEntry(gestureName, actionType, getIntentAction(action)));

                        ((Activity) context).startActivityForResult(intent, 1);

                        dialog.cancel();
                    }
                });
            } else { // Normal textfield
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same emptiness test as the phone prompt. For g3 the stored value is
                        // "android.intent.action.VIEW~http:" followed by the typed text.
                        String testInput = input.getText().toString().replace(" ", "");
                        if (testInput.length() > 0) {
                            MainActivity.entryAdapter.insertItem(MainActivity.entries.size(), new ActionEntry(gestureName, actionType, getIntentAction(action) + input.getText()));

                            dialog.cancel();
                            ((Activity) context).finish();
                        } else {
                            Toast.makeText(context, R.string.noparam, Toast.LENGTH_SHORT).show();
                            dialog.cancel();
                        }
                    }
                })
                        .setNegativeButton(context.getText(R.string.canc), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
            }

            AlertDialog alerttext = builder.create();

            alerttext.show();

            return;
        }

        if (actionType == 4) {

            // The query uses ACTION_CREATE_SHORTCUT without the launcher category, so it lists
            // activities that offer shortcuts, sorted by label.
            final ArrayList<AppInfo> apps = queryApps(Intent.ACTION_CREATE_SHORTCUT, false);
            final Dialog dialog = new Dialog(context);

            final View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialoglist, null, false);

            ListView listView = dialogView.findViewById(R.id.myList);

            dialog.setTitle(context.getText(R.string.chooses));


            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.cancel();

                    // The chosen AppInfo is read by the clicked position, which lines up with apps
                    // because DialogListAdapter is given the same list.
                    Log.d("asd", apps.get(position).packageName);

                    Main2Activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Gesture").setAction("Shortcut").setLabel(apps.get(position).packageName).build());

                    // Stores "package:activityName", so both parts are needed to address the
                    // shortcut activity. For example "com.a.b:com.a.b.MakeShortcut".
                    MainActivity.entryAdapter.insertItem(MainActivity.entries.size(), new ActionEntry(gestureName, actionType, apps.get(position).packageName + ":" + apps.get(position).activityName));

                    ((Activity) context).finish();
                }
            });

            // Populate list
            DialogListAdapter adapter = new DialogListAdapter(context, apps);
            listView.setAdapter(adapter);

            dialog.setContentView(dialogView);



            // Use the full screen width
            dialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT);

            dialog.show();

            return;
        }

        // Builds seven fixed rows. The tapped row's label is passed through getIntentAction, which
        // maps it to a Settings action constant.
        if (actionType == 5) { // List system settings
            // Create list
            List<Map<String, ?>> list = new ArrayList<Map<String, ?>>();
            // WiFi and Bluetooth use fixed English labels. getIntentAction checks for these same
            // literals.
            list.add(makeValueEntry(R.drawable.ic_network_wifi_black_24dp, "WiFi"));
            list.add(makeValueEntry(R.drawable.ic_bluetooth_black_24dp, "Bluetooth"));
            list.add(makeValueEntry(R.drawable.ic_airplanemode_active_black_24dp, context.getText(R.string.g83).toString()));
            list.add(makeValueEntry(R.drawable.ic_brightness_medium_black_24dp, context.getText(R.string.g84).toString()));
            list.add(makeValueEntry(R.drawable.ic_volume_up_black_24dp, context.getText(R.string.g85).toString()));
            list.add(makeValueEntry(R.drawable.ic_location_on_black_24dp, context.getText(R.string.g87).toString()));
            list.add(makeValueEntry(R.drawable.ic_lock_black_24dp, context.getText(R.string.g88).toString()));

            // Populate list item
            String[] from = {"value1", "value2"};

            int[] to = {R.id.icon, R.id.txt1};
            // SimpleAdapter puts "value1" into the ImageView and "value2" into the TextView. A
            // numeric string given to an ImageView is read as a drawable resource id.
            SimpleAdapter smpadapter = new SimpleAdapter(context, list, R.layout.dialoglistrow, from, to);

            final Dialog dialog = new Dialog(context);

            View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialoglist, null, false);

            ListView listView = dialogView.findViewById(R.id.myList);

            dialog.setTitle(context.getText(R.string.choosest));

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.cancel();
                    // Entries from this list are stored with type 2, not 5, so they are saved like
                    // the short actions that need no parameter.
                    MainActivity.entryAdapter.insertItem(MainActivity.entries.size(), new ActionEntry(gestureName, 2, getIntentAction(list.get(position).get("value2").toString())));
                    ((Activity) context).finish();
                }
            });

            // Populate list
            listView.setAdapter(smpadapter);

            dialog.setContentView(dialogView);

            // Use the full screen width
            dialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT);

            dialog.show();

            return;
        }

        if (actionType == 6) {
            // Code 6 is open only when the "fasd" preference is true. Otherwise the purchase
            // dialog appears.
            if ( PreferenceManager.getDefaultSharedPreferences(context).getBoolean("fasd", false) ) { // Is pro
                // getStatus is called again in the else branch, so the toast reflects the status
                // at that later call.
                if (TaskerHelper.getStatus(context).equals(TaskerHelper.TaskerStatus.OK)) {
                    //only do this is Tasker is installed, enabled, and you have the External Access Preference set
                    ((Activity) context).startActivityForResult(TaskerHelper.createIntent(), 1000);
                    // An entry of type 5 with an empty parameter is added at once, right after the
                    // launch and not in response to a result. The Activity is not finished here.
                    MainActivity.entryAdapter.insertItem(MainActivity.entries.size(), new ActionEntry(gestureName, 5, ""));
                } else { //do not allow user to proceed.
                    // Stays empty for status values the switch does not name, and then an empty
                    // toast is shown.
                    String detail = "";
                    switch (TaskerHelper.getStatus(context)) {
                        case NotEnabled:
                            detail = "Tasker is not enabled"; //not enabled in Tasker
                            break;
                        case NotInstalled:
                            detail = "Tasker package not found on device"; //not installed
                            break;
                        case AccessBlocked:
                            detail = "User Tasker prefs disallow external access"; //user has disabled external access
                            break;
                        default:
                            break;
                    }
                    Toast.makeText(context, detail, Toast.LENGTH_SHORT).show();
                }
            } else { // Not pro
                showProDialog();
            }
            return;
        }

        if (actionType == 7) { // Volume click
            if ( PreferenceManager.getDefaultSharedPreferences(context).getBoolean("fasd", false) ) { // Is pro
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                final View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.dialogvolum, null, false);
                builder.setView(dialogView);

                builder.setTitle(R.string.g12);

                final SeekBar seekBar1 = dialogView.findViewById(R.id.seekBar);
                final SeekBar seekBar2 = dialogView.findViewById(R.id.seekBar2);
                final SeekBar seekBar3 = dialogView.findViewById(R.id.seekBar3);

                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                // Each bar's range and start position come from the matching stream's current max
                // and volume: system, music and alarm.
                seekBar1.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
                seekBar1.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));

                seekBar2.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                seekBar2.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

                seekBar3.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
                seekBar3.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));

                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored as type 6 with the three levels joined by "~". With progress 5,
                        // 10 and 3 the parameter is "5~10~3".
                        MainActivity.entryAdapter.insertItem(MainActivity.entries.size(), new ActionEntry(gestureName, 6, Integer.toString(seekBar1.getProgress()) + "~" + Integer.toString(seekBar2.getProgress()) + "~" + Integer.toString(seekBar3.getProgress())));
                        dialog.cancel();
                        ((Activity) context).finish();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else { // Not pro
                showProDialog();
            }

        }
    }

    /**
     * onPreExecute builds the dialogs on the UI thread, doInBackground runs loadApps, and
     * onPostExecute shows the picker. The fields carry state between these steps.
     */
    private class AppLoadTask extends AsyncTask {
        /**
         * Replaced in loadApps, and read by the click listener when a row is picked.
         */
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        Dialog dialog;
        View contentView;
        ListView listView;
        DialogListAdapter adapter;
        ProgressDialog progressDialog;

        /**
         * Queries launcher activities for ACTION_MAIN and builds the list adapter. It relies on
         * dialog having been created in onPreExecute first.
         */
        protected Integer loadApps(Integer ... actionType) {
            apps = queryApps(Intent.ACTION_MAIN, true);

            dialog.setTitle(context.getText(R.string.choose));

            // Populate list
            adapter = new DialogListAdapter(context, apps);

            // Returns the code it was given unchanged. onPostExecute receives it as the task
            // result.
            return actionType[0];
        }

        /**
         * Wires the click listener, attaches the adapter, installs the content view and then shows
         * the dialog.
         */
        protected void showAppPicker(final Integer actionType){
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.cancel();
                    Log.d("asd", apps.get(position).packageName);

                    Main2Activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Gesture").setAction("App").setLabel(apps.get(position).packageName).build());

                    // Stores only the package name, unlike the shortcut path, which also adds the
                    // activity name.
                    MainActivity.entryAdapter.insertItem(MainActivity.entries.size(), new ActionEntry(gestureName, actionType, apps.get(position).packageName));

                    ((Activity) context).finish();
                }
            });

            // Populate list
            listView.setAdapter(adapter);

            dialog.setContentView(contentView);



            // Use the full screen width
            dialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT);

            // The loading dialog cannot be dismissed by the user, so this call is what closes it,
            // just before the list appears.
            progressDialog.cancel();

            dialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast works because execute received an Integer[]. Java varargs pass that array
            // itself as params.
            return loadApps((Integer [])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The Integer returned by loadApps, which is the original action code.
            Integer action = (Integer) result;
            showAppPicker( action );
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the views used later already exist
            // when loadApps and showAppPicker run.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getText(R.string.load));
            progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progressDialog.show();

            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialoglist, null, false);

            listView = contentView.findViewById(R.id.myList);
            dialog = new Dialog(context);
        }
    }

    /**
     * Compares the label with resources g1 to g12 in order and returns the first matching
     * drawable.
     */
    private int getIconRes(String action) {

        if (action.equals(context.getString(R.string.g1))) {
            return R.drawable.ic_adb_black_24dp; // Background
        }

        if (action.equals(context.getString(R.string.g2))) {
            return R.drawable.ic_widgets_black_24dp; // Widget
        }

        if (action.equals(context.getString(R.string.g3))) {
            return R.drawable.ic_language_black_24dp; // Go link
        }

        if (action.equals(context.getString(R.string.g4))) {
            return R.drawable.ic_call_black_24dp; // Call contact
        }

        if (action.equals(context.getString(R.string.g5))) {
            return R.drawable.ic_network_wifi_black_24dp; // Wifi
        }

        if (action.equals(context.getString(R.string.g6))) {
            return R.drawable.ic_bluetooth_black_24dp; // Bluetooth
        }

        if (action.equals(context.getString(R.string.g7))) {
            return R.drawable.ic_highlight_black_24dp; // Flash
        }

        if (action.equals(context.getString(R.string.g8))) {
            return R.drawable.ic_settings_black_24dp; // Settings
        }

        if (action.equals(context.getString(R.string.g9))) {
            return R.drawable.ic_assistant_black_24dp; // Assistant
        }

        if (action.equals(context.getString(R.string.g10))) {
            return R.drawable.ic_screen_rotation_black_24dp; // Orientation
        }

        if (action.equals(context.getString(R.string.g11))) {
            return R.drawable.ic_flash_on_black_24dp; // Tasker
        }

        if (action.equals(context.getString(R.string.g12))) {
            return R.drawable.ic_volume_up_black_24dp; // Volume
        }

        // A label that matches no resource returns 0 rather than a drawable id.
        return 0;
    }

    /**
     * The icon id is stored as a decimal string so that SimpleAdapter can treat it as a resource
     * id.
     */
    private Map<String, ?> makeValueEntry(int iconId, String value2) {
        Map<String, String> item = new HashMap<String, String>();
        item.put("value1", Integer.toString(iconId));
        item.put("value2", value2);
        return item;
    }

    /**
     * Only g3 and g4 have prompts. The result is both the dialog title and the test that picks the
     * phone layout.
     */
    private String getHintText(String action) {

        if (action.equals(context.getString(R.string.g3))) {
            return context.getText(R.string.url).toString();
        }

        if (action.equals(context.getString(R.string.g4))) {
            return context.getText(R.string.numb).toString();
        }

        // Other labels give an empty title.
        return "";
    }

    /**
     * Row data for the app and shortcut pickers. The two private names are still readable from the
     * enclosing adapter, because this is an inner class.
     */
    class AppInfo
    {
        public String label = "";
        public Drawable icon;
        private String packageName = "";
        private String activityName = "";
    }

    /**
     * Lists every activity that matches the action, adding the launcher category when onlyLauncher
     * is true, and returns the entries sorted by label.
     */
    private ArrayList<AppInfo> queryApps(String whichfilter, boolean onlyLauncher) {

        final ArrayList<AppInfo> applist = new ArrayList<AppInfo>();

        final PackageManager packageManager = context.getPackageManager();

        final Intent mainIntent = new Intent(whichfilter, null);
        if (onlyLauncher) {
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        }

        // Flag 0 asks for no extra match filtering. An empty result gives an empty list, and the
        // picker then shows no rows.
        final List<android.content.pm.ResolveInfo> appList = packageManager.queryIntentActivities(mainIntent, 0);

        for (int i = 0; i < appList.size(); i++)
        {
            final android.content.pm.ResolveInfo temp = appList.get(i);
            final AppInfo appinfo = new AppInfo();
            appinfo.label = temp.loadLabel(packageManager).toString();
            appinfo.packageName = temp.activityInfo.packageName;

            appinfo.icon = temp.loadIcon(context.getPackageManager());
            appinfo.activityName = temp.activityInfo.name;

            applist.add(appinfo);
        }

        // Sorts with String.compareTo, which is case-sensitive. "Zoo" sorts before "alpha" because
        // capital letters come first.
        Collections.sort(applist, new Comparator() {
            public int compareByLabel(final AppInfo left, final AppInfo right) {
                return left.label.compareTo(right.label);
            }

            @Override
            public int compare(Object left, Object right) {
                return compareByLabel((AppInfo)left, (AppInfo)right);
            }
        });

        return applist;
    }

    /**
     * The buy button opens a second, support-library list dialog. Picking an index there logs an
     * analytics event and starts a purchase through SettingsActivity.
     */
    private void showProDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.dialog_pro).setTitle(R.string.dialog_pro_title);

        builder.setPositiveButton(context.getText(R.string.buy), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);


                builder.setTitle(R.string.pickdonation)
                        .setItems(R.array.donation_array, new DialogInterface.OnClickListener() { // sets the list and the click listener method
                            public void onClick(DialogInterface listDialog, int which) {

                                // Indices 0 to 3 of donation_array map to four product ids. Any
                                // other index skips the switch and only closes the list.
                                switch (which) {
                                    case 0:
                                        try {
                                            Main2Activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Donation").setAction("2$").build());

                                            SettingsActivity.purchase("gravitygesturesdonation2", context);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case 1:
                                        try {
                                            Main2Activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Donation").setAction("5$").build());

                                            SettingsActivity.purchase("gravitygesturedonation5", context);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case 2:
                                        try {
                                            Main2Activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Donation").setAction("10$").build());

                                            SettingsActivity.purchase("gravitygesturesdonation10", context);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case 3: // Pro

                                        try {
                                            Main2Activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Donation").setAction("1$").build());

                                            SettingsActivity.purchase("gravitygesturespro", context);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }

                                listDialog.cancel();
                            }
                        }); // puts all work on builder and creates the dialog that we display
                android.support.v7.app.AlertDialog donationDialog = builder.create();
                donationDialog.show();

            }
        });
        builder.setNegativeButton(context.getText(R.string.canc), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Turns a label into the selector code that selectItem branches on. g3 and g4 share code 3 and
     * are told apart later by getHintText.
     */
    private int getActionType(String action) {
        if (action.equals(context.getString(R.string.g1))) {
            return 0; // Launch an app
        }

        if (action.equals(context.getString(R.string.g2))) {
            return 4; // Create a shortcut
        }

        if (
                (action.equals(context.getString(R.string.g3))) ||
                (action.equals(context.getString(R.string.g4)))) { // Long actions (URL, tel)
            return 3;
        }

        if (
                (action.equals(context.getString(R.string.g5))) ||
                (action.equals(context.getString(R.string.g6))) ||
                (action.equals(context.getString(R.string.g7))) ||
                (action.equals(context.getString(R.string.g10))) ) {
            return 1; // Toggle action
        }

        if (action.equals(context.getString(R.string.g8))) { // Settings
            return 5;
        }

        if (action.equals(context.getString(R.string.g9))) { // Short actions
            return 2;
        }

        if (action.equals(context.getString(R.string.g11))) { // Tasker
            return 6;
        }

        if (action.equals(context.getString(R.string.g12))) { // Volume
            return 7;
        }

        // Unknown labels give -1, which no branch in selectItem handles.
        return -1;
    }

    /**
     * Maps a label to the string stored as the entry parameter: a custom keyword, a platform
     * action constant, or an action and scheme joined by "~".
     */
    private String getIntentAction(String action) {
        if (action.equals(context.getString(R.string.g5))) {
            return "WiFi"; // Custom WiFi toggle
        }

        if (action.equals(context.getString(R.string.g6))) {
            return "Bluetooth"; // Custom bluetooth toggle
        }

        if (action.equals(context.getString(R.string.g7))) {
            return "Flash"; // Flashlight
        }

        // These three checks compare against fixed literals rather than string resources.
        if (action.equals("Take a picture")) {
            return MediaStore.ACTION_IMAGE_CAPTURE_SECURE; // Cam
        }
        if (action.equals("WiFi")) {
            return Settings.ACTION_WIFI_SETTINGS; // Wireless settings
        }
        if (action.equals("Bluetooth")) {
            return Settings.ACTION_BLUETOOTH_SETTINGS; // Wireless settings
        }
        if (action.equals(context.getString(R.string.g83))) {
            return Settings.ACTION_AIRPLANE_MODE_SETTINGS; // Wireless settings
        }
        if (action.equals(context.getString(R.string.g84))) {
            return Settings.ACTION_DISPLAY_SETTINGS; // Display settings
        }
        if (action.equals(context.getString(R.string.g85))) {
            return Settings.ACTION_SOUND_SETTINGS; // Sound settings
        }
        if (action.equals(context.getString(R.string.g86))) {
            return Settings.ACTION_BATTERY_SAVER_SETTINGS; // Battery saver settings
        }
        if (action.equals(context.getString(R.string.g87))) {
            return Settings.ACTION_LOCATION_SOURCE_SETTINGS; // Location settings
        }
        if (action.equals(context.getString(R.string.g88))) {
            return Settings.ACTION_SECURITY_SETTINGS; // Security settings
        }
        if (action.equals(context.getString(R.string.g9))) {
            return RecognizerIntent.ACTION_WEB_SEARCH; // Assistant
        }
        if (action.equals(context.getString(R.string.g3))) {
            // The text before "~" is an intent action and the text after is a URI scheme prefix.
            // The user's input is appended after the scheme.
            return "android.intent.action.VIEW~http:"; // GO intent
        }
        if (action.equals(context.getString(R.string.g4))) {
            return "android.intent.action.CALL~tel:"; // Call intent
        }
        if (action.equals(context.getString(R.string.g10))) {
            return "Orientation";
        }

        // Labels with no match give an empty string, which is then stored as an empty parameter.
        return "";
    }
}
