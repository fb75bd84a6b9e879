package com.danielstone.materialaboutlibrary.model;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItem;

import java.util.ArrayList;

/**
 * Stand-in for the about-screen library's card: an optional title over a list of items.
 */
public class MaterialAboutCard {
    public final ArrayList<MaterialAboutItem> items = new ArrayList<>();
    public String title;

    public static class Builder {
        private final MaterialAboutCard card = new MaterialAboutCard();

        public Builder title(String title) {
            card.title = title;
            return this;
        }

        public Builder addItem(MaterialAboutItem item) {
            card.items.add(item);
            return this;
        }

        /**
         * Returns the builder's own card every time, where the library builds a new one.
         */
        public MaterialAboutCard build() {
            return card;
        }
    }
}
