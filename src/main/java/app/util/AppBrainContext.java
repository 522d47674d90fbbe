package app.util;

import android.content.Context;

import app.tasks.TaskRunner;

import appset.DispatchHolder;

/**
 * The SDK's process-wide state: its three preference files, the start state (3 once TaskRunner 20
 * has run) and the callbacks queued until then.
 */
public final class AppBrainContext {
    public static AppBrainContext instance;

    public final PrefsAccess prefs = new PrefsAccess("sdk_prefs");
    public final PrefsAccess globalPrefs = new PrefsAccess("sdk_global");
    public final PrefsAccess cachePrefs = new PrefsAccess("sdk_cache");
    public volatile int state;
    public final DispatchHolder uiCallbacks = new DispatchHolder(this);
    public final DispatchHolder readyCallbacks = new DispatchHolder(this);

    /**
     * Called by the SDK's start: keeps the application context, creates the state once and queues
     * its initialization (TaskRunner 20) on the background executor.
     */
    public static synchronized AppBrainContext init(Context context) {
        if (instance == null) {
            DisplayUtil.context = context.getApplicationContext();
            instance = new AppBrainContext();
            BackgroundExecutor.execute(new TaskRunner(instance, 20));
        }
        return instance;
    }

    public static void applyEdits(PrefsEditorImpl editor) {
        editor.apply();
    }

    public static void commit(PrefsEditorImpl editor) {
        editor.apply();
    }
}
