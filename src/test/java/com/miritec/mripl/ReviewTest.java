/*
 * Tests the review request that MainActivity2 makes at start, in two setups. With no store package
 * installed, the ReviewClient gets no service connector, playCoreHelper stays null and a review
 * error is logged. With the store installed and its review service bound in process, the request
 * ends with a confirmation intent, and the connector is drained and unbound.
 */
package com.miritec.mripl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.android.vending.ReviewService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import playcore.ServiceConnector;
import review.ReviewClient;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    /**
     * The bind intent is ReviewService.ACTION aimed at the store package; the second test routes
     * bindService calls that match it to a local service.
     */
    private static final Intent BIND = new Intent(ReviewService.ACTION).setPackage("com.android.vending");

    private static MainActivity2 start() {
        MainActivity2 game = Robolectric.buildActivity(MainActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    // Without the store app the request fails at once and the listener takes the ReviewError.
    @Test
    public void noStoreAppFailsWithReviewError() {
        MainActivity2 game = start();
        assertNull(((ReviewClient) game.reviewManager.client).service);
        assertNull(game.playCoreHelper);
        String failure = ShadowLog.getLogsForTag("ReviewCompleteListener").get(0).msg;
        // The logged failure carries review error code -1, the store-not-found case.
        assertTrue(failure.startsWith("Review request failed: Review Error(-1): The Play Store app is either not installed"));
        assertTrue(failure.endsWith("ReviewErrorCode.html#PLAY_STORE_NOT_FOUND)"));
    }

    // With the store's review service bound, ReviewData reaches the listener, the source leaves pendingSources and the service is unbound.
    @Test
    public void storeServiceAnswersWithReviewData() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Installing a package under the store's name is what makes the store app count as
        // present.
        shadowOf(app.getPackageManager()).installPackage(store);
        ReviewService service = Robolectric.setupService(ReviewService.class);
        // Bindings for BIND connect to this component and get the binder returned by the local
        // service's onBind.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(BIND,
                new ComponentName("com.android.vending", ReviewService.class.getName()), service.onBind(BIND));
        MainActivity2 game = start();
        assertNotNull(game.playCoreHelper.confirmationIntent);
        ServiceConnector connector = ((ReviewClient) game.reviewManager.client).service;
        // No source is left waiting, the connection count is back to zero, and the connector
        // itself was the first connection unbound.
        assertTrue(connector.pendingSources.isEmpty());
        assertEquals(0, connector.connectionCount.get());
        assertEquals(connector, shadowOf(app).getUnboundServiceConnections().get(0));
    }
}
