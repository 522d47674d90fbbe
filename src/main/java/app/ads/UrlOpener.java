package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.DisplayUtil;

/** Opens a url in a viewer app; mode (1-4) is the way the caller's alert asked for it. */
public final class UrlOpener {
    public static void open(Context context, String url, int mode) {
        Context c = context != null ? context : DisplayUtil.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }
}
