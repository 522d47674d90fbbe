/*
 * Asks the view's InputMethodManager to show the soft keyboard for that view; run does not read
 * type.
 */
package focus;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Type 2: shows the soft keyboard for the focused view. */
public final class ViewFocusRunnable implements Runnable {
    public final View view;
    public final int type;

    public ViewFocusRunnable(View view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void run() {
        // Flags 0 requests neither SHOW_IMPLICIT nor SHOW_FORCED.
        view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 0);
    }
}
