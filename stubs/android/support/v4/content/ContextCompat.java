package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the support library's ContextCompat: the framework's permission check.
 */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // No null check, unlike the support class, which throws IllegalArgumentException for a
        // null permission.
        return context.checkSelfPermission(permission);
    }
}
