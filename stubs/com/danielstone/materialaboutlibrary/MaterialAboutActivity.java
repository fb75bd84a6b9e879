/*
 * Unlike the library's activity, an AppCompatActivity with a toolbar and card views, this is a
 * plain Activity.
 */
package com.danielstone.materialaboutlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItem;
import com.danielstone.materialaboutlibrary.model.MaterialAboutCard;
import com.danielstone.materialaboutlibrary.model.MaterialAboutList;

/**
 * Stand-in for the about-screen library's activity: the title getActivityTitle(), then each card
 * of getMaterialAboutList(Context) with its title and items, in one scrolling list.
 */
public abstract class MaterialAboutActivity extends Activity {

    protected abstract MaterialAboutList getMaterialAboutList(Context context);

    protected abstract CharSequence getActivityTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getActivityTitle());
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (MaterialAboutCard card : getMaterialAboutList(this).cards) {
            if (card.title != null) {
                TextView title = new TextView(this);
                title.setText(card.title);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setPadding(32, 32, 32, 8);
                list.addView(title);
            }
            for (MaterialAboutItem item : card.items) list.addView(item.createView(this));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
