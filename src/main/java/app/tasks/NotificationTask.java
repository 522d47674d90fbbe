/*
 * Shows an AppAlert as a dialog fragment in the target activity. target must be an Activity and
 * extra an AppAlert. The alert reaches the fragment as serialized bytes in its arguments.
 */
package app.tasks;

import android.app.Activity;
import android.os.Bundle;

import app.ads.AlertDialogFragment;
import app.proto.AppAlert;

/** Kind 16: shows the alert dialog fragment in the activity, once per activity. */
public final class NotificationTask implements Runnable {
  public final Object target;
  public final int kind;
  public final Object extra;

  public NotificationTask(Object target, int kind, Object extra) {
    this.target = target;
    this.kind = kind;
    this.extra = extra;
  }

  @Override
  public void run() {
    Activity activity = (Activity) target;
    AppAlert alert = (AppAlert) extra;
    String tag = "appbrain.internal.AppAlertDialogManager";
    // Because the tag is fixed, a second run does nothing while the dialog is attached, and a
    // finishing activity gets no dialog.
    if (activity.isFinishing() || activity.getFragmentManager().findFragmentByTag(tag) != null) {
      return;
    }
    Bundle args = new Bundle();
    args.putByteArray("Alert", alert.serialize());
    AlertDialogFragment fragment = new AlertDialogFragment();
    fragment.setArguments(args);
    fragment.show(activity.getFragmentManager(), tag);
  }
}
