/*
 * Turns the DialogParams that callers fill in into a platform AlertDialog, copying the title,
 * icon, message and all three buttons in one chain.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

import compat.DialogParams;

public final class DialogBuilder {
    public final DialogParams params;

    public DialogBuilder(Context context) {
        this.params = new DialogParams(context);
    }

    public final AlertDialog create() {
        DialogParams p = params;
        // Each create call builds a new dialog from the params as they are at that moment.
        return new AlertDialog.Builder(p.context)
                .setTitle(p.title)
                .setIcon(p.iconId)
                .setMessage(p.message)
                .setPositiveButton(p.positiveText, p.positiveListener)
                .setNegativeButton(p.negativeText, p.negativeListener)
                .setNeutralButton(p.neutralText, p.neutralListener)
                .create();
    }
}
