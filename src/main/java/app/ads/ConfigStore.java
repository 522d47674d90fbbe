/*
 * Holds remote settings as an in-memory string map mirrored in the SDK's preferences. Each getter
 * first runs TaskRunner task 18 on the store, then reads the map under the instance lock and
 * returns the caller's default when a key is missing. getInt and getDouble also return the default
 * when the text does not parse. update() replaces both the stored and the in-memory copies, and
 * logEvent counts events in the separate global preferences.
 */
package app.ads;

import app.tasks.TaskRunner;
import app.util.AppBrainContext;
import app.util.BackgroundExecutor;
import app.util.PrefsAccess;
import app.util.PrefsEditor;
import app.util.PrefsEditorImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The SDK's remote settings, kept as strings in the SDK's preferences. TaskRunner 18 loads them
 * and schedules a fetch when they are older than refreshInterval; the fetch hands its result to
 * update().
 */
public final class ConfigStore {
    public static final ConfigStore instance = new ConfigStore();

    public boolean loaded;
    public boolean refreshing;
    public HashMap<String, String> values = new HashMap<>();
    public final String timestampKey = "config_time";
    public final long refreshInterval = 86400000L;

    /**
     * Takes the union of committed and pending keys so each key is read once through prefs.get,
     * keeping only String values.
     */
    public HashMap<String, String> readFrom(PrefsEditor prefs) {
        HashMap<String, String> result = new HashMap<>();
        synchronized (prefs) {
            HashSet<String> keys = new HashSet<>(prefs.entries.keySet());
            keys.addAll(prefs.pendingEntries.keySet());
            for (String key : keys) {
                if (prefs.get(key) instanceof String) {
                    result.put(key, (String) prefs.get(key));
                }
            }
        }
        return result;
    }

    public void schedule(Runnable task) {
        BackgroundExecutor.execute(task);
    }

    /** Stores freshly fetched values and the time of the fetch; values it no longer holds go. */
    public void update(Map<String, String> fetched) {
        PrefsEditorImpl editor = new PrefsEditorImpl(PrefsAccess.awaitPrefs(AppBrainContext.instance.prefs));
        // Removes the keys of the previous in-memory map, so a setting the new fetch lacks is
        // dropped rather than left stale.
        for (String key : values.keySet()) {
            editor.remove(key);
        }
        for (Map.Entry<String, String> entry : fetched.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.putLong(timestampKey, System.currentTimeMillis());
        AppBrainContext.applyEdits(editor);
        // The new map is swapped in only after the edits are applied, under the same lock the
        // getters read with.
        synchronized (this) {
            values = new HashMap<>(fetched);
            loaded = true;
            refreshing = false;
        }
    }

    public static String getString(String key, String defaultValue) {
        new TaskRunner(instance, 18).run();
        synchronized (instance) {
            String value = instance.values.get(key);
            return value != null ? value : defaultValue;
        }
    }

    public static int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getString(key, Integer.toString(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double getDouble(String key, double defaultValue) {
        try {
            return Double.parseDouble(getString(key, Double.toString(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The value of key, else of fallbackKey, else defaultValue. */
    public static int intValue(String key, int defaultValue, String fallbackKey) {
        // Example: with key absent and fallbackKey stored as "7", the inner call gives 7, which
        // becomes the outer default, so 7 is returned.
        return getInt(key, getInt(fallbackKey, defaultValue));
    }

    /** Counts the event in the global preferences. */
    public static void logEvent(String event) {
        PrefsEditor prefs = PrefsAccess.awaitPrefs(AppBrainContext.instance.globalPrefs);
        synchronized (prefs) {
            PrefsEditorImpl editor = new PrefsEditorImpl(prefs);
            // The read, increment and write all happen inside the prefs lock, so concurrent
            // logEvent calls run them one at a time.
            editor.putLong("event_" + event, prefs.getLong("event_" + event, 0L) + 1);
            editor.apply();
        }
    }
}
