/*
 * Overrides three helpers to use newer platform calls: async handlers from API 28, and
 * notification channels with channel-bound builders from API 26. builder reads the id that
 * ensureChannel stores, so ensureChannel must run first for notifications to use the channel.
 */
package util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/** The helpers that need newer API levels, each falling back below its level. */
public class DisplayUtilCompat extends DisplayUtilImpl {
    public String channelId;

    @Override
    public Handler createHandler(Looper looper) {
        // Handler.createAsync posts messages that are not held back by synchronization barriers.
        // Below API 28 a plain Handler is made.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Handler.createAsync(looper) : super.createHandler(looper);
    }

    @Override
    public void ensureChannel(String id, String name, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Calling this again with the same id does not add a second channel.
            manager.createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT));
            channelId = id;
        }
    }

    @Override
    public Notification.Builder builder(Context context) {
        // channelId stays null until ensureChannel has run on API 26 or later; until then the
        // plain builder is used.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channelId != null
                ? new Notification.Builder(context, channelId) : super.builder(context);
    }
}
