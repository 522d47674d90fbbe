package compat;

import android.view.View;

public final class AttachHelper {
    /** Insets asked for before the view was attached are asked for again once it is. */
    public static void onAttached(View view) {
        view.requestApplyInsets();
    }
}
