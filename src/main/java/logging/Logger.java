/*
 * Writes debug messages to the log under the fixed tag Logger.
 */
package logging;

import android.util.Log;

public final class Logger {
    public static void debug(String message) {
        Log.d("Logger", message);
    }
}
