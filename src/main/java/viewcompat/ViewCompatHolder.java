package viewcompat;

import android.view.View;
import android.view.WindowInsetsController;

/** Type 13: the insets controller of a view, or one handed in directly. */
public final class ViewCompatHolder {
    public final int type;
    public View view;
    public WindowInsetsController controller;

    public ViewCompatHolder(View view, int type) {
        this.type = type;
        this.view = view;
        this.controller = view != null ? view.getWindowInsetsController() : null;
    }
}
