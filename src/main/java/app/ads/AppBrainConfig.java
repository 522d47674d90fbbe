package app.ads;

import android.app.Application;
import android.content.Context;

import app.tasks.TaskRunner;
import app.util.AppBrainContext;
import app.util.BackgroundExecutor;
import app.util.UiThread;

import appset.DispatchHolder;

/** The SDK's start: init() is called by its entry points (activity, services, ad views). */
public final class AppBrainConfig {
    public static final AppBrainConfig instance = new AppBrainConfig();
    public final SessionTimer initializer = new SessionTimer(0L);
    public boolean isTest;
    public boolean proguardConfigured;
    public boolean started;

    /**
     * Once per process: the shared state (its TaskRunner 20 queued), the setup checks of
     * TaskRunner 16 (a missing manifest entry throws to the caller), then the job scheduling once
     * the state is ready, the advertising id, the ping check and the tracking of the app's activities.
     */
    public static synchronized void init(Context context) {
        if (instance.started) {
            return;
        }
        instance.started = true;
        AppBrainContext sdk = AppBrainContext.init(context);
        new TaskRunner(instance, 16).run();
        Runnable jobs = new DeferredInitTask(0);
        if (!DispatchHolder.enqueueIfNotFinished(sdk.readyCallbacks, jobs)) {
            BackgroundExecutor.execute(jobs);
        }
        AdvertisingIdFetcher.getInstance();
        UiThread.post(new ActivityTask(instance, true, context));
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new ActivityCallbacks(new DispatchHolder(0), 1));
    }

    public boolean isEnabled() {
        return AppBrainContext.instance != null && AppBrainContext.instance.state == 3;
    }

    /** False when shrinking renamed the SDK's classes that its manifest entries name. */
    public static boolean checkProguard() {
        try {
            Class.forName("com.appbrain.AppBrainJobService");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
