/*
 * Holds a settings map of string values by key, exactly as it was given.
 */
package app.ads;

import java.util.Map;

public final class SettingsCache {
    public final Map<String, String> values;

    public SettingsCache(Map<String, String> values) {
        this.values = values;
    }
}
