package app.format;

import state.StateNames;

public final class FormatUtil {
    /** How logs name an ad unit or network: "default" for none. */
    public static String describe(Object unit) {
        return unit == null ? "default" : unit.toString();
    }

    public static String stateName(int state) {
        return StateNames.describe(state);
    }
}
