/*
 * Collects the query values for an ad page from the mode set at construction and the default
 * locale's language code.
 */
package app.ads;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** The device parameters sent with an ad page request. */
public final class ParamSource {
    public final int mode;

    public ParamSource(int mode) {
        this.mode = mode;
    }

    public Map<String, String> collect(Context context, boolean full) {
        // Insertion order is kept, so mode comes before lang; for example, mode 1 with English
        // gives mode=1 then lang=en.
        Map<String, String> values = new LinkedHashMap<>();
        values.put("mode", Integer.toString(mode));
        values.put("lang", Locale.getDefault().getLanguage());
        return values;
    }
}
