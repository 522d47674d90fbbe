package webmessage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.Set;

import webfeature.FeatureSupport;
import webfeature.WebViewGlue;

/**
 * The script object a page posts messages to. Messages from pages whose origin is not in the
 * allowed set ("*" allows all) are dropped; the others reach the listener on the UI thread.
 */
public final class WebViewMessaging {
    /** Listeners added so far. */
    public static int state;

    public final WebView webView;
    public final Set<String> origins;
    public final MessageListener listener;

    public WebViewMessaging(WebView webView, Set<String> origins, MessageListener listener) {
        this.webView = webView;
        this.origins = origins;
        this.listener = listener;
    }

    public static void addListener(WebView webView, String objectName, Set<String> origins, MessageListener listener) {
        if (!FeatureSupport.MESSAGE_LISTENER.isSupported()) {
            throw FeatureSupport.unsupported();
        }
        WebViewGlue.FACTORY.createWebView(webView).addWebMessageListener(objectName, origins, listener);
        state++;
    }

    @JavascriptInterface
    public void postMessage(final String message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String url = webView.getUrl();
            Uri page = url == null ? Uri.EMPTY : Uri.parse(url);
            Uri origin = Uri.parse(page.getScheme() + "://" + page.getAuthority());
            if (origins.contains("*") || origins.contains(origin.toString())) {
                listener.onPostMessage(webView, message, origin);
            }
        });
    }
}
