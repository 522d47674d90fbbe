/*
 * Dialog button handler that finishes its activity whichever button was pressed, ignoring both
 * arguments.
 */
package handlers;

import android.app.Activity;
import android.content.DialogInterface;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
