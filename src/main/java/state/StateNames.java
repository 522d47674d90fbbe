/*
 * Maps state numbers to their names.
 */
package state;

public final class StateNames {
    private static final String[] NAMES = {"IDLE", "PRELOADING", "PRELOADED", "PRELOAD_SCHEDULED",
            "SHOWING_PRELOADED", "SHOWING", "SHOWING_PRELOAD_PENDING"};

    /** The name of an InterstitialManager state (1 to 7). */
    public static String describe(int state) {
        // Numbers are one-based, so state 3 gives NAMES[2], PRELOADED. Anything outside 1 to 7
        // gives the text "null".
        return state >= 1 && state <= NAMES.length ? NAMES[state - 1] : "null";
    }
}
