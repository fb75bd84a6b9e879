package com.a.a.c;

/**
 * Stand-in for the about-screen library's title item: a bold text with an icon.
 */
public class c extends b {

    public static class a_2 {
        private final c item = new c();

        /** Text. */
        public a_2 a(String text) {
            item.text = text;
            return this;
        }

        /** Icon. */
        public a_2 a(int icon) {
            item.icon = icon;
            return this;
        }

        public c a() {
            item.title = true;
            return item;
        }
    }
}
