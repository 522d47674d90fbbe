package app.util;

import java.util.HashMap;

import util.PrefsFlushTask;

/** A batch of edits to a PrefsEditor; apply() makes them visible and schedules their flush. */
public final class PrefsEditorImpl {
    public final PrefsEditor store;
    public final HashMap<String, Object> edits = new HashMap<>();

    public PrefsEditorImpl(PrefsEditor store) {
        this.store = store;
    }

    public PrefsEditorImpl putLong(String key, long value) {
        edits.put(key, value);
        return this;
    }

    public PrefsEditorImpl putString(String key, String value) {
        edits.put(key, value);
        return this;
    }

    public PrefsEditorImpl remove(String key) {
        edits.put(key, null);
        return this;
    }

    public void apply() {
        synchronized (store) {
            store.pendingEntries.putAll(edits);
        }
        store.pendingWrites.incrementAndGet();
        // At most one flush is pending; it writes whatever has arrived by then.
        if (store.flushScheduled.compareAndSet(false, true)) {
            UiThread.postDelayed(new PrefsFlushTask(store, 1), 100L);
        }
    }
}
