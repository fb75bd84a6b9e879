package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager: the framework FragmentManager.
 */
public class FragmentManager {
    /**
     * No methods are offered, unlike the support FragmentManager.
     */
    final android.app.FragmentManager fragmentManager;

    public FragmentManager(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
