package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity: the framework Activity, with a Toolbar as
 * its action bar and the framework's fragment manager.
 */
public class AppCompatActivity extends Activity {

    /** Makes the toolbar this window's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar set with setSupportActionBar. */
    public ActionBar getSupportActionBar() {
        // Never null and a new wrapper on each call, whereas AppCompatActivity returns null
        // without an action bar.
        return new ActionBar(getActionBar());
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
