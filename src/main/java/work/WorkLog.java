/*
 * Singleton that hands tagged debug messages, with an optional throwable, and tagged error
 * messages straight to the platform log.
 */
package work;

import android.util.Log;

public final class WorkLog {
    public static final WorkLog INSTANCE = new WorkLog();

    public static WorkLog get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void debug(String tag, String message, Throwable t) {
        Log.d(tag, message, t);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }
}
