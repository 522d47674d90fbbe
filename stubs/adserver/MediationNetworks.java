// Stand-in for the ad server's mediated networks: none has an ad to fill a request or show.
package adserver;

import android.app.Activity;

public final class MediationNetworks {
    public static boolean fill(String url) {
        return false;
    }

    public static void show(Activity activity, String url) {
    }
}
