package app.ads;

import android.util.Base64;
import android.view.View;

import java.nio.charset.StandardCharsets;

/** An ad's layout with the overlay shown over it while it is active. */
public final class AdLayout {
    public final SessionState state;
    public final View overlay;

    public AdLayout(SessionState state, View overlay) {
        this.state = state;
        this.overlay = overlay;
    }

    /** URL-safe Base64 of the UTF-8 text, without padding or line breaks. */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
