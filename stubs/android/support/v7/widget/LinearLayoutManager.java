package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's LinearLayoutManager: RecyclerView always lays its rows out
 * in one vertical list.
 */
public class LinearLayoutManager {

    /**
     * Empty, unlike the library's LinearLayoutManager, which is a RecyclerView layout manager that
     * places and scrolls the rows.
     */
    public LinearLayoutManager(Context context) {
    }
}
