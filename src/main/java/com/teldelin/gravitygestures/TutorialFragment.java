/*
 * Builds its view in code: a centered white TextView with 48-pixel padding and 22sp text, showing
 * the tutorial_pages entry at the index stored under "p" in the arguments. The arguments must be
 * set, and an index outside the array throws.
 */
package com.teldelin.gravitygestures;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One tutorial page: the text of page "p".
 */
public class TutorialFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        text.setTextColor(Color.WHITE);
        text.setTextSize(22);
        text.setText(getResources().getStringArray(R.array.tutorial_pages)[getArguments().getInt("p")]);
        return text;
    }
}
