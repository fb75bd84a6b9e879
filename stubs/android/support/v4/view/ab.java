package android.support.v4.view;

import android.view.ViewGroup;

/**
 * Stand-in for the support library's PagerAdapter.
 */
public abstract class ab {

    /** The number of pages. */
    public abstract int b();

    /** Shows the page at position in the container. */
    public abstract void a(ViewGroup container, int position);
}
