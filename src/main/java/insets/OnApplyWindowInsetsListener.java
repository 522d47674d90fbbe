/*
 * Callback that receives a view's insets and returns the insets to pass on.
 */
package insets;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
