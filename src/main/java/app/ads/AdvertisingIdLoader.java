/*
 * Reads the advertising id and limit-tracking flag through the Play services client library and
 * wraps them in the same ActivityClassFilter shape the binder-based fetcher returns.
 */
package app.ads;

import android.content.Context;

import app.services.NotAvailableException;
import app.services.RepairableException;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;

public abstract class AdvertisingIdLoader {
    public static ActivityClassFilter loadAdvertisingInfo(final Context context) throws IOException {
        try {
            final AdvertisingIdClient.Info advertisingIdInfo =
                    AdvertisingIdClient.getAdvertisingIdInfo(context);
            return new ActivityClassFilter(
                    advertisingIdInfo.getId(),
                    advertisingIdInfo.isLimitAdTrackingEnabled(),
                    1
            );
        } catch (final NotAvailableException e) {
            // Unavailable services become a checked IOException and repairable ones an unchecked
            // IllegalStateException; neither keeps the original cause.
            throw new IOException();
        } catch (final RepairableException e) {
            throw new IllegalStateException();
        }
    }
}
