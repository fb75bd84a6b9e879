package android.support.v7.app;

import android.app.Activity;
import android.support.v4.b.r;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's activity base: the framework Activity, with a Toolbar as its
 * action bar and the framework's fragment manager.
 */
public class c extends Activity {

    /** Makes the toolbar this window's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar set with a(Toolbar). */
    public a f() {
        return new a(getActionBar());
    }

    /** The fragment manager. */
    public r e() {
        return new r(getFragmentManager());
    }
}
