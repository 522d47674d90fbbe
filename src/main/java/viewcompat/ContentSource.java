/*
 * Read-only access to content as a clip, flags, a ContentInfo and a holder number.
 */
package viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentSource {
    ClipData getClip();

    int getFlags2();

    ContentInfo getContentInfo();

    int getSourceHolder();
}
