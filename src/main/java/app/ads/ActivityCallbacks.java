package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.bridge.MultiTypeWrapper;
import appset.DispatchHolder;
import interstitial.ActivityListener;

import java.util.ArrayList;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Type 0: hands an activity's pause, resume and destruction to the listeners registered for it.
 * Type 1: the SDK's activity tracking; registry is the DispatchHolder whose set ActivityTask mode 0
 * fills, and each resume and pause is tracked through DialogRunnable; a resumed activity gets the
 * current alert (ActivityTask mode 2 without the ping check).
 */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final Object registry;
    public final int type;

    public ActivityCallbacks(Object registry, int type) {
        this.registry = registry;
        this.type = type;
    }

    private ArrayList<ActivityListener> listeners(Activity activity, boolean remove) {
        if (type == 1) {
            return new ArrayList<>();
        }
        WeakHashMap<Activity, Set<ActivityListener>> map = (WeakHashMap) ((MultiTypeWrapper) registry).value;
        Set<ActivityListener> set = remove ? map.remove(activity) : map.get(activity);
        return set == null ? new ArrayList<>() : new ArrayList<>(set);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (type == 1) {
            new DialogRunnable(activity, 0).run();
            new ActivityTask(AppBrainConfig.instance, false, activity).run();
        }
        for (ActivityListener listener : listeners(activity, false)) listener.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (type == 1) new DialogRunnable(activity, 1).run();
        for (ActivityListener listener : listeners(activity, false)) listener.onPause();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityListener listener : listeners(activity, true)) listener.onDestroy();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (type == 1) new ActivityTask((DispatchHolder) registry, activity, false).run();
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
