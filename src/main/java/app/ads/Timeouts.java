package app.ads;

import android.os.SystemClock;

/** The deadline of the ad being loaded, in elapsed-realtime ms; 0 means none. */
public final class Timeouts {
    public static long deadline;

    public static boolean hasTimedOut() {
        return deadline != 0L && SystemClock.elapsedRealtime() > deadline;
    }
}
