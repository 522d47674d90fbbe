package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.bridge.MultiTypeWrapper;
import interstitial.ActivityListener;

import java.util.ArrayList;
import java.util.Set;
import java.util.WeakHashMap;

/** Type 0: hands an activity's pause, resume and destruction to the listeners registered for it. */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final MultiTypeWrapper registry;
    public final int type;

    public ActivityCallbacks(MultiTypeWrapper registry, int type) {
        this.registry = registry;
        this.type = type;
    }

    private ArrayList<ActivityListener> listeners(Activity activity, boolean remove) {
        WeakHashMap<Activity, Set<ActivityListener>> map = (WeakHashMap) registry.value;
        Set<ActivityListener> set = remove ? map.remove(activity) : map.get(activity);
        return set == null ? new ArrayList<>() : new ArrayList<>(set);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityListener listener : listeners(activity, false)) listener.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityListener listener : listeners(activity, false)) listener.onPause();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityListener listener : listeners(activity, true)) listener.onDestroy();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
