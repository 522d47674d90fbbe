package insets;

import android.view.WindowInsets;

/** A view's window insets; insetsCompat answers by type mask. */
public final class WindowInsetsCompat {
    public final WindowInsets insetsCompat;

    public WindowInsetsCompat(WindowInsets insets) {
        this.insetsCompat = insets;
    }

    public final int getBottomInset() {
        return insetsCompat.getSystemWindowInsetBottom();
    }
}
