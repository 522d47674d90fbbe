package util;

import android.util.Log;

/** Reports broken expectations in the log; callers decide themselves whether to go on. */
public final class Checks {
    public static void checkState(boolean condition, String message) {
        if (!condition) {
            fail(message);
        }
    }

    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static void fail(String message) {
        Log.println(Log.ERROR, "AppBrain", message);
    }
}
