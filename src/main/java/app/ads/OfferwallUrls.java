package app.ads;

import android.net.Uri;

/**
 * The offerwall page's addresses: the standard one, and the one for devices without a store app.
 */
public final class OfferwallUrls {
    public static final Uri standard = Uri.parse("https://offerwall.example/offerwall");
    public static final Uri noPlayStore = Uri.parse("https://offerwall.example/offerwall/noplaystore");
}
