/*
 * The state's shown field is the single slot for the visible alert. A finished page fills it only
 * when it is empty and the activity is not finishing. Cancelling clears it, removes the view from
 * the cache and dismisses the alert with false.
 */
package app.alert;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ads.AlertCache;
import app.ads.AlertIdleState;
import app.ads.AlertState;
import app.ads.AlertWebViewManager;
import app.proto.AppAlert;

/** Shows an idle-time alert page once it has loaded, one at a time; cancelling it dismisses the alert. */
public final class AlertCallback extends WebViewClient implements DialogInterface.OnCancelListener {
  public final Activity activity;
  public final AppAlert alert;
  public final AlertIdleState state;
  public final AlertWebViewManager manager;

  public AlertCallback(Activity activity, AppAlert alert, AlertIdleState state, AlertWebViewManager manager) {
    this.activity = activity;
    this.alert = alert;
    this.state = state;
    this.manager = manager;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // A page that finishes while another alert is shown is left unshown.
    if (state.shown == null && !activity.isFinishing()) {
      state.shown = manager;
      manager.show();
    }
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    state.shown = null;
    AlertCache.views.remove(manager);
    AlertState.dismissAlert(alert, false);
  }
}
