package app.ads;

import android.view.View;

import app.proto.AppAlert;

/** Mode 2: the slider's close button, which dismisses the alert unopened. */
public final class ClickHandler implements View.OnClickListener {
  public final AppAlert alert;
  public final int mode;

  public ClickHandler(AppAlert alert, int mode) {
    this.alert = alert;
    this.mode = mode;
  }

  @Override
  public void onClick(View v) {
    AlertState.dismissAlert(alert, false);
  }
}
