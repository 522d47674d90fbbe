package common;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether Play services is installed in at least a given version. */
public final class Availability {
    public static final Availability INSTANCE = new Availability();

    /** 0 when installed in minVersion or later, 2 when older, 1 when missing. */
    public final int checkAvailability(Context context, int minVersion) {
        try {
            long version = context.getPackageManager().getPackageInfo("com.google.android.gms", 0).getLongVersionCode();
            return version >= minVersion ? 0 : 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
