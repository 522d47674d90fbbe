package webmessage;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Receives the messages a page posts to its script object.
 */
public interface MessageListener {
    void onPostMessage(WebView view, String message, Uri sourceOrigin);
}
