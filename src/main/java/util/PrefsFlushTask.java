/*
 * Moves a store's pending writes into its in-memory entries and then into its SharedPreferences
 * file. The copy and clear happen under the store's lock, so writes made during the disk step go
 * into the next batch. A null value means the key is removed.
 */
package util;

import android.content.SharedPreferences;

import app.util.PrefsEditor;

import java.util.HashMap;
import java.util.Map;

/** Mode 1: writes a store's pending entries to its SharedPreferences file. */
public final class PrefsFlushTask implements Runnable {
    public final PrefsEditor store;
    public final int mode;

    public PrefsFlushTask(PrefsEditor store, int mode) {
        this.store = store;
        this.mode = mode;
    }

    @Override
    public void run() {
        HashMap<String, Object> pending;
        // Cleared first, so a write arriving during this flush schedules the next one.
        store.flushScheduled.set(false);
        synchronized (store) {
            // pendingWrites is zeroed in the same locked step that empties pendingEntries.
            store.pendingWrites.set(0);
            // The map is copied before clearing, so the editor below works from this snapshot
            // outside the lock.
            pending = new HashMap<>(store.pendingEntries);
            store.pendingEntries.clear();
            for (Map.Entry<String, Object> entry : pending.entrySet()) {
                // A null value is a deletion: the key is removed from entries here and from the
                // file below.
                if (entry.getValue() == null) {
                    store.entries.remove(entry.getKey());
                } else {
                    store.entries.put(entry.getKey(), entry.getValue());
                }
            }
        }
        SharedPreferences.Editor editor = store.shared.edit();
        for (Map.Entry<String, Object> entry : pending.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                editor.remove(entry.getKey());
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else {
                editor.putString(entry.getKey(), value.toString());
            }
        }
        // apply writes to disk asynchronously and reports no failure.
        editor.apply();
    }
}
