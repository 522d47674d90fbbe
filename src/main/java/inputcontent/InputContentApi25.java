/*
 * Wraps a content URI, its MIME description and a link URI in the platform InputContentInfo. That
 * class exists from API 25 on.
 */
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentApi25 {
    public final InputContentInfo info;

    public InputContentApi25(Uri uri, ClipDescription description, Uri linkUri) {
        info = new InputContentInfo(uri, description, linkUri);
    }
}
