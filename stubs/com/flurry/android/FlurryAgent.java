package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics agent: it records nothing.
 */
public class FlurryAgent {

    public static class Builder {

        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        /**
         * Empty, unlike the library, whose build sets up the agent with this key.
         */
        public void build(Context context, String apiKey) {
        }
    }
}
