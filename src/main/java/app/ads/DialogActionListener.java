/*
 * Click listener for a dialog button. When its mode is 2, a click opens the SDK's offerwall over
 * the given activity. Any other mode leaves the click without effect.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;

import com.appbrain.AppBrainActivity;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int mode;

    public DialogActionListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 2: the EXIT dialog's More Games opens the offerwall.
        if (mode == 2) {
            AppBrainActivity.showOfferwall(activity);
        }
    }
}
