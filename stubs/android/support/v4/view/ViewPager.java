package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Stand-in for the support library's ViewPager: shows the adapter's current page, moves a page on
 * a horizontal swipe, and tells its listeners the selected page, the scroll position and the
 * scroll state (0 idle, 1 dragging).
 */
public class ViewPager extends FrameLayout {

    /** Page change listener. */
    public interface f {
        void a(int state);

        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int position);
    }

    private final ArrayList<f> listeners = new ArrayList<>();
    private ab adapter;
    private int current;
    private float downX;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ab adapter) {
        this.adapter = adapter;
        current = 0;
        adapter.a(this, 0);
    }

    public ab getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        a(item, true);
    }

    /** Selects a page, kept in range. */
    public void a(int item, boolean smoothScroll) {
        item = Math.max(0, Math.min(item, adapter.b() - 1));
        if (item == current) return;
        current = item;
        adapter.a(this, item);
        for (f listener : listeners) listener.b(item);
        for (f listener : listeners) listener.a(item, 0f, 0);
        for (f listener : listeners) listener.a(0);
    }

    /** Adds a page change listener. */
    public void a(f listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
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
                    for (f listener : listeners) listener.a(1);
                }
                // The left page of the two on screen, and how far the right one is in.
                float scroll = Math.max(0, Math.min(current - dx / width, adapter.b() - 1));
                int position = (int) scroll;
                for (f listener : listeners) listener.a(position, scroll - position, (int) ((scroll - position) * width));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(dx) > width / 4) a(dx < 0 ? current + 1 : current - 1, true);
                dragging = false;
                for (f listener : listeners) listener.a(0);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
