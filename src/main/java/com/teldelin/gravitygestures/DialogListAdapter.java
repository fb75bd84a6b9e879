/*
 * Shows a list of apps as rows built from the dialoglistrow layout, each row with the app's label
 * and icon. Count and item lookups read the list passed to the constructor, and a null list counts
 * as empty.
 */
package com.teldelin.gravitygestures;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class DialogListAdapter extends ArrayAdapter {
    private final Context context;
    private List<GestureActionAdapter.AppInfo> items = null;

    public DialogListAdapter(Context context, List<GestureActionAdapter.AppInfo> items) {
        super(context, R.layout.dialoglistrow, items);
        this.context = context;
        this.items = items;
    }

    public GestureActionAdapter.AppInfo getEntry(int index) {
        return items != null ? (items.get(index)) : null;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        // Android hands back an earlier row for reuse, so a row is inflated only when none is
        // given. attachToRoot is false because the list view attaches the row itself.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.dialoglistrow, parent, false);
        }

        GestureActionAdapter.AppInfo entry = items.get(position);

        if (entry != null) {
            TextView text1 = rowView.findViewById(R.id.txt1);
            ImageView icon = rowView.findViewById(R.id.icon);

            // Alpha is set to full on every bind because a reused row keeps whatever alpha it last
            // had.
            icon.setAlpha(1f);
            text1.setText(entry.label);
            icon.setImageDrawable(entry.icon);

            // The row's children are made unfocusable so that focus and item clicks go to the list
            // row rather than to a child view.
            text1.setFocusable(false);
            text1.setFocusableInTouchMode(false);
            icon.setFocusable(false);
            icon.setFocusableInTouchMode(false);
        }
        return rowView;
    }
}
