/*
 * Builds a dialog from an AppAlert serialized in the fragment arguments and keeps it tied to the
 * alert that AlertState currently holds. onCreateDialog parses the alert and chooses the buttons.
 * onCancel passes the alert to AlertState.dismissAlert with false, and onResume closes the dialog
 * once AlertState holds a different alert or none.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import app.proto.AppAlert;
import app.proto.base.ParseException;
import app.proto.base.ProtoParser;

/**
 * Shows a simple dialog.
 */
public final class AlertDialogFragment extends DialogFragment {
  public static final int FLAG_NONE = 0;
  public AppAlert alert;

  public AlertDialogFragment() {
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    try {
      byte[] bytes = getArguments().getByteArray("Alert");
      alert = (AppAlert) ProtoParser.parse(AppAlert.PARSER, bytes);
    } catch (ParseException e) {
      // Parse errors are ignored.
    }
    Activity context = getActivity();
    AppAlert currentAlert = alert;
    AlertDialog.Builder b = new AlertDialog.Builder(context).setMessage(currentAlert.message);
    // Two-button alerts get a negative button with listener mode 0 and a positive button whose
    // listener also receives the activity; other alerts get one neutral button with mode 1. Empty
    // button texts fall back to the platform cancel and ok strings.
    if (currentAlert.hasTwoButtons()) {
      b.setNegativeButton(!TextUtils.isEmpty(currentAlert.negativeText)
          ? currentAlert.negativeText
          : context.getString(android.R.string.cancel),
          new AlertButtonListener(currentAlert, 0))
          .setPositiveButton(
              !TextUtils.isEmpty(currentAlert.positiveText) ? currentAlert.positiveText
                  : context.getString(android.R.string.ok),
              new AlertPositiveListener(currentAlert, context));
    } else {
      b.setNeutralButton(
          !TextUtils.isEmpty(currentAlert.positiveText) ? currentAlert.positiveText
              : context.getString(android.R.string.ok),
          new AlertButtonListener(currentAlert, 1));
    }
    return b.create();
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    AlertState.dismissAlert(alert, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    AppAlert a = alert;
    AppAlert currentAlert = AlertState.current;
    // Comparing ids keeps the dialog only while it shows the alert AlertState considers current,
    // for example when the user returns to the activity after another alert has replaced it.
    if (currentAlert == null || currentAlert.id != a.id) {
      dismiss();
    }
  }

  public AlertDialogFragment(int ignored) {
  }
}
