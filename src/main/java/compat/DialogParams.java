/*
 * Mutable holder for an alert dialog's title, icon, message and three buttons with their
 * listeners. DialogBuilder reads every field, so a field left unset passes null or 0.
 */
package compat;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogParams {
    public final Context context;
    public CharSequence title;
    public int iconId;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
