package app.util;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * In-memory copy of one SharedPreferences file. Writes go to pendingEntries (null marks a removal)
 * until PrefsFlushTask writes them to the file and moves them into entries. Maps are guarded by
 * this object.
 */
public final class PrefsEditor {
    public final SharedPreferences shared;
    public final HashMap<String, Object> entries;
    public final HashMap<String, Object> pendingEntries = new HashMap<>();
    public final AtomicInteger pendingWrites = new AtomicInteger();
    public final AtomicBoolean flushScheduled = new AtomicBoolean();

    public PrefsEditor(SharedPreferences shared) {
        this.shared = shared;
        this.entries = new HashMap<>(shared.getAll());
    }

    public synchronized Object get(String key) {
        return pendingEntries.containsKey(key) ? pendingEntries.get(key) : entries.get(key);
    }

    public long getLong(String key, long defaultValue) {
        Object value = get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        Object value = get(key);
        return value instanceof String ? (String) value : defaultValue;
    }
}
