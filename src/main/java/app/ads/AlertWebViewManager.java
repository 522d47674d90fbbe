package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import app.alert.AlertCallback;
import app.proto.AppAlert;
import app.util.DisplayUtil;

import java.lang.ref.WeakReference;

/** Loads an alert's page in a web view of its activity and shows it once loaded. */
public final class AlertWebViewManager {
  public final AppAlert alert;
  public final WeakReference<Activity> owner;
  /** Null when no web view can be made on this device. */
  public WebView view;
  public AlertCallback callback;
  public Dialog dialog;

  public AlertWebViewManager(AppAlert alert, Activity activity) {
    this.alert = alert;
    this.owner = new WeakReference<>(activity);
    view = DisplayUtil.createWebView(activity);
  }

  public Activity getOwnerActivity() {
    return owner.get();
  }

  public static void start(AlertWebViewManager m) {
    if (m.view == null) {
      AlertCache.views.remove(m);
      return;
    }
    m.view.setWebViewClient(m.callback);
    m.view.loadUrl(m.alert.url);
  }

  /** Shows the loaded page over the owner activity; cancelling it goes to the callback. */
  public void show() {
    dialog = new Dialog(getOwnerActivity());
    dialog.setContentView(view);
    dialog.setOnCancelListener(callback);
    dialog.show();
  }
}
