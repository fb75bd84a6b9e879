/*
 * Passes each intercepted touch that lands on a row to a GestureDetector and, when the detector
 * reports a completed single tap, calls the listener with that row's adapter position.
 */
package com.teldelin.gravitygestures;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls onItemClick with a row's adapter position when that row is tapped once.
 */
public class ItemClickTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector tapDetector;

    public ItemClickTouchListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // Returning true here makes onTouchEvent return true for the lifting event of a
                // single tap, which is the only case that fires the callback.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        View child = view.findChildViewUnder(event.getX(), event.getY());
        if (child != null && tapDetector.onTouchEvent(event)) {
            listener.onItemClick(view.getChildAdapterPosition(child));
        }
        // Never claims the touch, so scrolling and the rows' own handling go on.
        return false;
    }
}
