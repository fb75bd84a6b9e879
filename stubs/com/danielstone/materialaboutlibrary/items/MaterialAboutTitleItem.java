package com.danielstone.materialaboutlibrary.items;

/**
 * Stand-in for the about-screen library's title item: a bold text with an icon.
 */
public class MaterialAboutTitleItem extends MaterialAboutItem {

    public static class Builder {
        private final MaterialAboutTitleItem item = new MaterialAboutTitleItem();

        public Builder text(String text) {
            item.text = text;
            return this;
        }

        public Builder icon(int icon) {
            item.icon = icon;
            return this;
        }

        /**
         * Returns the builder's own item every time, where the library builds a new one.
         */
        public MaterialAboutTitleItem build() {
            item.title = true;
            return item;
        }
    }
}
