package com.a.a.c;

/**
 * Stand-in for the about-screen library's action item: a text, a subtext and an icon, with an
 * optional click action.
 */
public class a_2 extends b {

    /** Click action. */
    public interface c {
        void a();
    }

    public static class a_3 {
        private final a_2 item = new a_2();

        /** Text. */
        public a_3 a(String text) {
            item.text = text;
            return this;
        }

        /** Subtext from a string resource. */
        public a_3 a(int subTextRes) {
            item.subTextRes = subTextRes;
            return this;
        }

        /** Subtext. */
        public a_3 b(String subText) {
            item.subText = subText;
            return this;
        }

        /** Icon. */
        public a_3 b(int icon) {
            item.icon = icon;
            return this;
        }

        /** Click action. */
        public a_3 a(c onClick) {
            item.onClick = onClick;
            return this;
        }

        public a_2 a() {
            return item;
        }
    }
}
