/*
 * Returns a view's Z position, which is its elevation plus its translationZ.
 */
package compat;

import android.view.View;

public final class ViewProps {
    public static float getZ(View view) {
        return view.getZ();
    }
}
