package android.support.v4.b;

import android.support.v4.view.ab;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's FragmentPagerAdapter: a page is the fragment a(position),
 * put into the pager through the fragment manager.
 */
public abstract class w extends ab {
    private final r fragmentManager;

    public w(r fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment of a page. */
    public abstract m a(int position);

    /** The title of a page. */
    public CharSequence b(int position) {
        return null;
    }

    @Override
    public void a(ViewGroup container, int position) {
        fragmentManager.fragmentManager.beginTransaction()
                .replace(container.getId(), a(position))
                .commitNowAllowingStateLoss();
    }
}
