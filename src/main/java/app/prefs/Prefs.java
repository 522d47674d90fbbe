package app.prefs;

import app.proto.AdSettings;
import app.util.AppBrainContext;
import app.util.PrefsAccess;
import app.util.PrefsEditor;
import app.util.PrefsEditorImpl;

public final class Prefs {
    /**
     * True when the settings' interval has passed since the time stored under key; the time is then
     * set to now.
     */
    public static boolean isExpired(String key, AdSettings settings) {
        PrefsEditor store = PrefsAccess.awaitPrefs(AppBrainContext.instance.prefs);
        long now = System.currentTimeMillis();
        if (now - store.getLong(key, 0L) < settings.interval) {
            return false;
        }
        new PrefsEditorImpl(store).putLong(key, now).apply();
        return true;
    }
}
