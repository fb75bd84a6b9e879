package android.support.v7.app;

import android.content.Context;
import android.support.v4.b.ah;

/**
 * Stand-in for the support library's (v7) notification helper: its builder is the v4 one.
 */
public class n {

    public static class b_2 extends ah.d {

        public b_2(Context context) {
            super(context);
        }

        @Override
        public b_2 a(int icon) {
            super.a(icon);
            return this;
        }

        @Override
        public b_2 a(CharSequence title) {
            super.a(title);
            return this;
        }

        @Override
        public b_2 b(CharSequence text) {
            super.b(text);
            return this;
        }

        @Override
        public b_2 b(int priority) {
            super.b(priority);
            return this;
        }
    }
}
