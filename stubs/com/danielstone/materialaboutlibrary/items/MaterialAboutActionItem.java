package com.danielstone.materialaboutlibrary.items;

/**
 * Stand-in for the about-screen library's action item: a text, a subtext and an icon, with an
 * optional click action.
 */
public class MaterialAboutActionItem extends MaterialAboutItem {

    public interface OnClickListener {
        void onClick();
    }

    public static class Builder {
        private final MaterialAboutActionItem item = new MaterialAboutActionItem();

        public Builder text(String text) {
            item.text = text;
            return this;
        }

        /** Subtext from a string resource. */
        public Builder subText(int subTextRes) {
            item.subTextRes = subTextRes;
            return this;
        }

        public Builder subText(String subText) {
            item.subText = subText;
            return this;
        }

        public Builder icon(int icon) {
            item.icon = icon;
            return this;
        }

        public Builder setOnClickListener(OnClickListener onClick) {
            item.onClick = onClick;
            return this;
        }

        /**
         * Hands out the builder's one item, so later builder calls still change it, unlike the
         * library, whose build makes a new item.
         */
        public MaterialAboutActionItem build() {
            return item;
        }
    }
}
