/*
 * A click on the alert's slider runs TaskRunner task 14 with the alert, the same step the dialog's
 * positive button takes in AlertPositiveListener.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import app.proto.AppAlert;
import app.tasks.TaskRunner;

/** Mode 2: a click on the slider opens the alert. */
public final class AlertClickListener implements View.OnClickListener {
  public final AppAlert alert;
  public final int mode;
  public final Activity activity;

  public AlertClickListener(AppAlert alert, int mode, Activity activity) {
    this.alert = alert;
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    new TaskRunner(alert, 14).run();
  }
}
