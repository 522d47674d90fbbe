/*
 * Base helpers: the WebView default user agent, a plain handler, and notifications built without a
 * channel. Subclasses override these per API level. buildNotification goes through builder, so an
 * overriding builder changes every notification it makes.
 */
package util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

/** The helpers that older API levels support. */
public class DisplayUtilImpl {
    public String getUserAgent(Context context) {
        // Returns the user agent a WebView would send by default.
        return WebSettings.getDefaultUserAgent(context);
    }

    public Handler createHandler(Looper looper) {
        return new Handler(looper);
    }

    public void ensureChannel(String id, String name, Context context) {
        // Notification channels exist from API 26 on.
    }

    public Notification buildNotification(Context context, String title, String text, PendingIntent intent) {
        return builder(context).setContentTitle(title).setContentText(text).setContentIntent(intent).build();
    }

    @SuppressWarnings("deprecation")
    public Notification.Builder builder(Context context) {
        return new Notification.Builder(context);
    }
}
