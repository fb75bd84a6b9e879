/*
 * Shows the credits layout under a toolbar with an up arrow, and makes the links in its text view
 * respond to taps.
 */
package com.teldelin.gravitygestures;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class CreditsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView linktxt = findViewById(R.id.linktxt);
        assert linktxt != null;
        // Without LinkMovementMethod, link spans in linktxt are drawn but taps on them do nothing.
        linktxt.setMovementMethod(LinkMovementMethod.getInstance());


    }

}
