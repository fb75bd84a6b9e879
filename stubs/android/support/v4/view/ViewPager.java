package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Stand-in for the support library's ViewPager: shows the adapter's current page, moves a page on
 * a horizontal swipe, and tells its listeners the selected page, the scroll position and the
 * scroll state.
 */
public class ViewPager extends FrameLayout {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    private PagerAdapter adapter;
    private int current;
    private float downX;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        adapter.showPage(this, 0);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Selects a page, kept in range. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        // smoothScroll is ignored and the page changes at once, whereas the support ViewPager
        // animates the scroll.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current) return;
        current = item;
        adapter.showPage(this, item);
        for (OnPageChangeListener listener : listeners) listener.onPageSelected(item);
        for (OnPageChangeListener listener : listeners) listener.onPageScrolled(item, 0f, 0);
        for (OnPageChangeListener listener : listeners) listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes every touch from its children, whereas the support ViewPager intercepts only once
        // a horizontal drag passes the touch slop.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = Math.max(getWidth(), 1);
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = true;
                    for (OnPageChangeListener listener : listeners) listener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                // The left page of the two on screen, and how far the right one is in.
                float scroll = Math.max(0, Math.min(current - dx / width, adapter.getCount() - 1));
                int position = (int) scroll;
                for (OnPageChangeListener listener : listeners) {
                    listener.onPageScrolled(position, scroll - position, (int) ((scroll - position) * width));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A page changes only when the finger has travelled over a quarter of the width,
                // so 1080 px needs more than 270 px. Fling speed is ignored, unlike the support
                // ViewPager. At most one page moves per swipe.
                if (Math.abs(dx) > width / 4) setCurrentItem(dx < 0 ? current + 1 : current - 1, true);
                dragging = false;
                for (OnPageChangeListener listener : listeners) listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
