/*
 * Writes info lines under the PlayCore tag, each preceded by the tag given at construction and " :
 * ".
 */
package playcore;

import android.util.Log;

import java.util.Locale;

public final class PlayLogger {
    public final String prefix;

    public PlayLogger(String tag) {
        this.prefix = tag + " : ";
    }

    public static String format(String prefix, String message, Object[] args) {
        // With no args the message is used as is, so a literal percent sign needs no escaping. For
        // example, prefix "ReviewService : " with ("x=%d", 3) gives "ReviewService : x=3".
        return prefix + (args.length == 0 ? message : String.format(Locale.US, message, args));
    }

    public final void log(String message, Object... args) {
        // Checked first, so nothing is formatted when the INFO level is off for this tag.
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(prefix, message, args));
        }
    }
}
