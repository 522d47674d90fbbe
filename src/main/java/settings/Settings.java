package settings;

import java.util.HashMap;

public final class Settings {
    public static final Settings instance = new Settings();
    public final HashMap<String, String> values = new HashMap<>();

    /** A copy of the settings as they stand now. */
    public synchronized HashMap<String, String> current() {
        return new HashMap<>(values);
    }
}
