package app.ads;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.proto.AppAlert;
import app.util.AppBrainContext;
import app.util.PrefsEditorImpl;
import app.util.PrefsAccess;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/** The alert being shown, the ids of alerts already dismissed, and the idle web view state. */
public final class AlertState {
  public static AppAlert current;
  public static final HashSet<Integer> dismissedIds = new HashSet<>();
  public static AlertIdleState idleState;

  /** Reads the dismissed alert ids, kept apart from the remote settings that a refresh replaces. */
  public static synchronized void loadDismissed() {
    String stored = PrefsAccess.awaitPrefs(AppBrainContext.instance.globalPrefs).getString("dismissed_app_alerts", "");
    for (String id : TextUtils.split(stored, ",")) {
      dismissedIds.add(Integer.valueOf(id));
    }
  }

  /**
   * Ends the alert: it stops being current, its sliders go and its id is kept as dismissed. An
   * alert ended without being opened also sets the discard time.
   */
  public static synchronized void dismissAlert(AppAlert alert, boolean opened) {
    if (current != null && current.id == alert.id) {
      current = null;
    }
    if (AlertViews.views != null) {
      for (WeakReference<View> ref : AlertViews.views) {
        View slider = ref.get();
        if (slider != null && slider.getParent() instanceof ViewGroup) {
          ((ViewGroup) slider.getParent()).removeView(slider);
        }
      }
      AlertViews.views.clear();
    }
    loadDismissed();
    dismissedIds.add(alert.id);
    AppBrainContext.commit(new PrefsEditorImpl(PrefsAccess.awaitPrefs(AppBrainContext.instance.globalPrefs))
        .putString("dismissed_app_alerts", TextUtils.join(",", dismissedIds)));
    if (!opened) {
      AppBrainContext.commit(new PrefsEditorImpl(PrefsAccess.awaitPrefs(AppBrainContext.instance.prefs))
          .putLong("last_app_alert_discard", System.currentTimeMillis()));
    }
  }
}
