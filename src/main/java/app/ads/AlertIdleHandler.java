/*
 * Runs when the main thread's message queue goes idle and opens a web view manager for an app
 * alert on the given activity. It records the idle state in AlertCache. It then stops if a
 * registered manager already belongs to this activity or the tagged manager fragment already
 * exists. Otherwise it registers, sizes and starts a new manager.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Rect;
import android.os.MessageQueue;

import app.alert.AlertCallback;
import app.proto.AppAlert;

public final class AlertIdleHandler implements MessageQueue.IdleHandler {
  public final AppAlert alert;
  public final Activity activity;
  public final AlertIdleState state;

  public AlertIdleHandler(Activity activity, AppAlert appAlert, AlertIdleState state) {
    this.activity = activity;
    this.alert = appAlert;
    this.state = state;
  }

  @Override
  public boolean queueIdle() {
    Activity theActivity = activity;
    AlertCache.states.put("AppAlertService", state);
    for (Object wv : AlertCache.views) {
      if (((AlertWebViewManager) wv).getOwnerActivity() == theActivity) {
        return false;
      }
    }
    AlertIdleState currentState = state;
    AppAlert currentAlert = alert;
    if (theActivity.getFragmentManager()
        .findFragmentByTag("appbrain.internal.AppAlertWebViewManager") == null) {
      AlertWebViewManager m = new AlertWebViewManager(currentAlert, theActivity);
      AlertCache.views.add(m);
      m.callback = new AlertCallback(theActivity, currentAlert, currentState, m);
      if (m.view != null) {
        Rect r = new Rect();
        // Laying the view out at the window's visible frame gives it a real size before start is
        // called.
        theActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        m.view.layout(0, 0, r.width(), r.height());
      }
      AlertWebViewManager.start(m);
    }
    // Returning false, here and in the early return, removes this handler from the queue, so it
    // runs only once.
    return false;
  }
}
