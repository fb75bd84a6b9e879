package android.support.v4.b;

import android.os.Bundle;

/**
 * Stand-in for the support library's Fragment: the framework Fragment.
 */
public class m extends android.app.Fragment {

    /** Sets the arguments. */
    public void g(Bundle arguments) {
        setArguments(arguments);
    }
}
