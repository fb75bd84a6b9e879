package com.danielstone.materialaboutlibrary.items;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the about-screen library's list item: an icon, a text and a subtext in a row, which
 * runs its click action when tapped.
 */
public abstract class MaterialAboutItem {
    CharSequence text;
    CharSequence subText;
    int subTextRes;
    int icon;
    MaterialAboutActionItem.OnClickListener onClick;
    boolean title;

    /** The item's row. */
    public View createView(final Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Paddings and sizes here are raw pixels, while the library's row layouts size them in dp.
        row.setPadding(32, 24, 32, 24);
        ImageView image = new ImageView(context);
        if (icon != 0) image.setImageResource(icon);
        row.addView(image, new LinearLayout.LayoutParams(72, 72));
        TextView label = new TextView(context);
        label.setPadding(32, 0, 0, 0);
        if (title) label.setTypeface(Typeface.DEFAULT_BOLD);
        CharSequence sub = subTextRes != 0 ? context.getText(subTextRes) : subText;
        label.setText(sub == null ? text : text + "\n" + sub);
        row.addView(label);
        if (onClick != null) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClick.onClick();
                }
            });
        }
        return row;
    }
}
