/*
 * Handles a tap on one menu entry, chosen by the index fixed at construction. The entries start
 * the play screen, run the more-games action through DialogActionListener, open this app's store
 * page, share that page's link, start an e-mail, or finish the activity. Each entry runs at most
 * one action and then returns.
 */
package handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.DialogActionListener;

import com.miritec.mripl.MainActivity2;
import com.miritec.mripl.R;

// The menu: 0 play, 1 more games (offerwall), 2 rate (store page), 3 share, 4 feedback (e-mail), 5 exit.
public final class CloseClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int index;

    public CloseClickListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Built on every click from the running package's name, so it always points at this app's
        // own listing. Cases 2 and 3 use it.
        String storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        String appName = activity.getString(R.string.app_name);
        switch (index) {
            case 0:
                activity.startActivity(new Intent(activity, MainActivity2.class));
                return;
            case 1:
                // The dialog handler is called directly with a null dialog and which 0, so its
                // action runs at once without showing a dialog.
                new DialogActionListener(activity, 2).onClick(null, 0);
                return;
            case 2:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
                return;
            case 3:
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, appName)
                        .putExtra(Intent.EXTRA_TEXT, storeUrl);
                // The chooser lets the user pick the app that sends the subject and link.
                activity.startActivity(Intent.createChooser(share, null));
                return;
            case 4:
                // The bare mailto: URI has no recipient, so the mail app opens with only the
                // subject filled in. ACTION_SENDTO with mailto limits the choice to e-mail apps.
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, appName));
                return;
            // Index 5, and any other value not handled above, closes the activity.
            default:
                activity.finish();
        }
    }
}
