package compat;

import android.app.ActionBar;
import android.app.Activity;

public final class DecorActionBar {
    public final Activity activity;
    public boolean hidden;

    public DecorActionBar(Activity activity) {
        this.activity = activity;
    }

    // Shows or hides the window's action bar to match `hidden`; a window without one has nothing to do.
    public final void applyVisibility(boolean animate) {
        ActionBar bar = activity.getActionBar();
        if (bar == null) {
            return;
        }
        if (hidden) {
            bar.hide();
        } else {
            bar.show();
        }
    }
}
