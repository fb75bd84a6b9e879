package com.a.a.d;

import com.a.a.c.b;

import java.util.ArrayList;

/**
 * Stand-in for the about-screen library's card: an optional title over a list of items.
 */
public class a_2 {
    public final ArrayList<b> items = new ArrayList<>();
    public String title;

    public static class a_3 {
        private final a_2 card = new a_2();

        /** Title. */
        public a_3 a(String title) {
            card.title = title;
            return this;
        }

        /** Adds an item. */
        public a_3 a(b item) {
            card.items.add(item);
            return this;
        }

        public a_2 a() {
            return card;
        }
    }
}
