package android.support.v7.app;

import android.app.ActionBar;

/**
 * Stand-in for the support library's action bar: the framework ActionBar's display options.
 * Up, once shown, goes to the parent activity that the manifest names.
 */
public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows the Up arrow. */
    public void a(boolean show) {
        actionBar.setDisplayHomeAsUpEnabled(show);
    }

    /** Shows the home item. */
    public void b(boolean show) {
        actionBar.setDisplayShowHomeEnabled(show);
    }
}
