package com.google.android.gms.analytics;

import com.google.android.gms.a.f;

import java.util.Map;

/**
 * Stand-in for the Google Analytics hit builders under their full names: the event builder is
 * f.a_2.
 */
public class HitBuilders {

    public static class EventBuilder extends f.a_2 {

        public EventBuilder setCategory(String category) {
            a(category);
            return this;
        }

        public EventBuilder setAction(String action) {
            b(action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            c(label);
            return this;
        }

        public Map<String, String> build() {
            return a();
        }
    }
}
