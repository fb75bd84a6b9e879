package android.support.v4.b;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's FragmentManager: the framework FragmentManager.
 */
public class r {
    final FragmentManager fragmentManager;

    public r(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
