/*
 * Prepares access to the store's review service. If the store package is installed, it creates a
 * ServiceConnector whose bind intent is aimed at that package; otherwise the connector stays null.
 */
package review;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.vending.ReviewService;

import playcore.PlayLogger;
import playcore.ServiceConnector;

public final class ReviewClient {
    public static final String STORE_PACKAGE = "com.android.vending";
    public static final PlayLogger LOGGER = new PlayLogger("ReviewService");
    public final String packageName;
    // Null when the store app is not installed.
    public final ServiceConnector service;

    public ReviewClient(Context context) {
        this.packageName = context.getPackageName();
        ServiceConnector connector = null;
        try {
            // Used only as an existence check; NameNotFoundException means the store app is
            // absent.
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            // setPackage limits the bind to a service inside the store package.
            connector = new ServiceConnector(context, LOGGER, new Intent(ReviewService.ACTION).setPackage(STORE_PACKAGE));
        } catch (PackageManager.NameNotFoundException e) {
            // no store app: requests fail at once
        }
        this.service = connector;
    }
}
