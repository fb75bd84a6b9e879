package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Analytics hit builders: each builds the hit's map of parameters.
 */
public class f {

    /** Event hit. */
    public static class a_2 {
        private final Map<String, String> hit = new HashMap<>();

        public a_2() {
            hit.put("&t", "event");
        }

        /** Category. */
        public a_2 a(String category) {
            hit.put("&ec", category);
            return this;
        }

        /** Action. */
        public a_2 b(String action) {
            hit.put("&ea", action);
            return this;
        }

        /** Label. */
        public a_2 c(String label) {
            hit.put("&el", label);
            return this;
        }

        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }

    /** Screen view hit. */
    public static class d {

        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
