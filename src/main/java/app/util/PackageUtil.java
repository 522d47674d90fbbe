/*
 * Gets the package manager through DisplayUtil's context, which must already be set.
 */
package app.util;

import android.content.pm.PackageManager;

/** The app's package manager. */
public final class PackageUtil {
    public static PackageManager getPackageManager() {
        return DisplayUtil.getContext().getPackageManager();
    }
}
