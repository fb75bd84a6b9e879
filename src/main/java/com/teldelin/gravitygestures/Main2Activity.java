/*
 * Lists the actions a gesture can be bound to and hands the user's pick back to MainActivity.
 * onCreate fills a RecyclerView from the g1–g12 strings, with an "ads" row after the fourth unless
 * the "fasd" preference is set, and passes taps to GestureActionAdapter.selectItem. Results from
 * child activities with request codes 1 and 1000 land in onActivityResult, which edits the last
 * entry of MainActivity.entries, puts it back through MainActivity.entryAdapter and closes this
 * screen. While ads are shown, it also queries billing, and any owned product stores "fasd" as
 * true.
 */
package com.teldelin.gravitygestures;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.github.lukaspili.reactivebilling.c_2;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class Main2Activity extends AppCompatActivity {
    protected static Tracker tracker;
    protected static String selectedPhoneNumber;
    private static GestureActionAdapter adapter;
    /**
     * Written only by the billing callback; this screen decides on ads by reading the stored
     * "fasd" preference instead.
     */
    protected static boolean adsRemoved = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1 is a contact pick: the returned contact URI is queried for just its phone
        // number column.
        if (requestCode == 1) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // Get the URI that points to the selected contact
                Uri contactUri = data.getData();
                // We only need the NUMBER column
                String[] projection = {Phone.NUMBER};

                // Perform the query on the contact to get the NUMBER column
                Cursor cursor = getContentResolver()
                        .query(contactUri, projection, null, null, null);
                // The query is expected to return at least one row; the NUMBER of the first row is
                // the one taken.
                cursor.moveToFirst();

                // Retrieve the phone number from the NUMBER column
                int column = cursor.getColumnIndex(Phone.NUMBER);
                selectedPhoneNumber = cursor.getString(column);
                cursor.close();
                // The entry being edited is the last one in MainActivity.entries; the number is
                // appended to its param, so param "A" and number "B" give "AB".
                ActionEntry entry = MainActivity.entries.get(MainActivity.entries.size() - 1);
                entry.param = entry.param + selectedPhoneNumber;
                // The row is removed and inserted again through the adapter so the list redraws it
                // with the new param.
                MainActivity.entryAdapter.removeItem(MainActivity.entries.size() - 1);
                MainActivity.entryAdapter.insertItem(MainActivity.entries.size(), entry);

                // Closes this screen too, returning the user to the list with the finished entry.
                finish();
            }
        } else if (requestCode == 1000) {
            // Request 1000 does not check resultCode and acts whenever data came back; the whole
            // data URI string replaces param instead of being appended.
            if (data != null) {
                ActionEntry entry = MainActivity.entries.get(MainActivity.entries.size() - 1);
                entry.param = data.getDataString();
                MainActivity.entryAdapter.removeItem(MainActivity.entries.size() - 1);
                MainActivity.entryAdapter.insertItem(MainActivity.entries.size(), entry);
                finish();
            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);


        GravityGestures application = (GravityGestures) getApplication();
        tracker = application.getTracker();

        RecyclerView mRecyclerView;
        // Cleared so a number from an earlier pick is not carried into this one.
        selectedPhoneNumber = null;

        String name = getIntent().getStringExtra("name");

        ArrayList<String> myDataset = new ArrayList<>();
        myDataset.add(getString(R.string.g1));
        myDataset.add(getString(R.string.g2));
        myDataset.add(getString(R.string.g3));
        myDataset.add(getString(R.string.g4));
        // If "fasd" is not set, an "ads" row sits fifth, moving g5 and later strings down by one
        // position, which selectItem sees through the adapter's list.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("fasd",false)) myDataset.add("ads");
        myDataset.add(getString(R.string.g5));
        myDataset.add(getString(R.string.g6));
        myDataset.add(getString(R.string.g7));
        myDataset.add(getString(R.string.g8));
        myDataset.add(getString(R.string.g9));
        myDataset.add(getString(R.string.g10));
        myDataset.add(getString(R.string.g11));
        myDataset.add(getString(R.string.g12));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);



        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        mRecyclerView = findViewById(R.id.rv);
        assert mRecyclerView != null;

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new GestureActionAdapter(myDataset, name, this);
        mRecyclerView.setAdapter(adapter);
        // The listener reports the adapter position of the tapped row, counted over myDataset
        // including the "ads" row when present.
        mRecyclerView.addOnItemTouchListener(new ItemClickTouchListener(getApplicationContext(), new ItemClickTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {

                adapter.selectItem(itemPosition);


            }
        }));


        // The billing query runs only while ads are still shown, so once "fasd" is true this
        // screen never checks purchases again.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("fasd",false)) {
            // Through the d wrapper, b(...) sets subscribeOn, a(Scheduler) sets observeOn, and
            // a(onNext, onError) subscribes with the two callbacks below.
            c_2.a(this).a(com.github.lukaspili.reactivebilling.a.c.PRODUCT, null)
                    .b(b.g.a_2.b())
                    .a(b.a.b.a_2.a())
                    .a(new b.c.b_2<com.github.lukaspili.reactivebilling.d.b_2>() {
                        @Override
                        public void a(com.github.lukaspili.reactivebilling.d.b_2 bill) {
                            // Only a successful response changes the flag; a failed one leaves the
                            // stored preference as it was.
                            if (bill.c_()) {

                                // Any purchased product removes the ads
                                adsRemoved=!bill.a().isEmpty();
                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("fasd", adsRemoved).apply();

                            }
                        }
                    }, new b.c.b_2<Throwable>() {
                        @Override
                        public void a(Throwable throwable) {
                            // Errors are ignored
                        }
                    });
        }
        if (MainActivity.noAccelerometer) {
            Toast toast = Toast.makeText(getApplicationContext(),
                    R.string.noacc, Toast.LENGTH_LONG);
            toast.show();
        }
        if (MainActivity.noGyroscope) {
            Toast toast = Toast.makeText(getApplicationContext(),
                    R.string.nogyro, Toast.LENGTH_LONG);
            toast.show();
        }
        // Shows the interstitial on about one opening in four, using the current millisecond count
        // being divisible by 4, and only once MainActivity's ad has finished loading.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("fasd",false)&&System.currentTimeMillis()%4==0 && MainActivity.interstitialAd.isLoaded()) MainActivity.interstitialAd.show();

    }



    /**
     * Returning true without inflating anything gives this screen an empty options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume()
    {
        super.onResume();

    }
}
