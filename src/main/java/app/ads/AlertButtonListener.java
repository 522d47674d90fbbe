package app.ads;

import android.content.DialogInterface;

import app.proto.AppAlert;

/** The dialog's negative (0) or single neutral (1) button: both dismiss the alert unopened. */
public final class AlertButtonListener implements DialogInterface.OnClickListener {
  public final AppAlert alert;
  public final int mode;

  public AlertButtonListener(AppAlert alert, int mode) {
    this.alert = alert;
    this.mode = mode;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AlertState.dismissAlert(alert, false);
  }
}
