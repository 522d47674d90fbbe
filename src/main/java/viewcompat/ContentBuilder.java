/*
 * Builder of ContentData, set from a URI, flags and extras.
 */
package viewcompat;

import android.net.Uri;
import android.os.Bundle;

public interface ContentBuilder {
    ContentData build();

    void setUri(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle extras);
}
