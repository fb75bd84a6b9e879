package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a.a.c.b;

/**
 * Stand-in for the about-screen library's activity: the title j(), then each card of a(Context)
 * with its title and items, in one scrolling list.
 */
public abstract class a_2 extends Activity {

    protected abstract com.a.a.d.b_2 a(Context context);

    protected abstract CharSequence j();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(j());
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (com.a.a.d.a_2 card : a(this).cards) {
            if (card.title != null) {
                TextView title = new TextView(this);
                title.setText(card.title);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setPadding(32, 32, 32, 8);
                list.addView(title);
            }
            for (b item : card.items) list.addView(item.a(this));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
