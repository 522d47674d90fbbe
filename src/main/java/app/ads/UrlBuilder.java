package app.ads;

import android.net.Uri;

import app.model.AdKind;

import java.util.Locale;
import java.util.Map;

/** Builds an ad page's query from its kind, its source and the collected parameters. */
public class UrlBuilder {
    public Object params;

    public String build(AdKind kind, String source, Map<String, String> values) {
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("kind", kind.name().toLowerCase(Locale.US))
                .appendQueryParameter("src", source);
        for (Map.Entry<String, String> e : values.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().getEncodedQuery();
    }
}
