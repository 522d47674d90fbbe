/*
 * The dialog's positive button runs TaskRunner task 14 with the alert, as a slider click does in
 * AlertClickListener; which button index arrives does not change this.
 */
package app.ads;

import android.content.Context;
import android.content.DialogInterface;

import app.proto.AppAlert;
import app.tasks.TaskRunner;

/** The dialog's positive button: opens the alert. */
public final class AlertPositiveListener implements DialogInterface.OnClickListener {
  public final AppAlert alert;
  public final Context context;

  public AlertPositiveListener(AppAlert alert, Context context) {
    this.alert = alert;
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    new TaskRunner(alert, 14).run();
  }
}
