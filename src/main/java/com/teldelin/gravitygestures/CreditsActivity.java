package com.teldelin.gravitygestures;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class CreditsActivity extends android.support.v7.app.c {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        f().a(true);
        f().b(true);

        TextView linktxt = (TextView) findViewById(R.id.linktxt);
        assert linktxt != null;
        linktxt.setMovementMethod(LinkMovementMethod.getInstance());


    }

}
