package webfeature;

import android.os.Build;
import android.webkit.WebView;

import java.util.Set;

import webmessage.MessageListener;
import webmessage.WebViewMessaging;

/**
 * Joins the program to the WebView provider of the device.
 */
public final class WebViewGlue {
    public static final WebViewGlue FACTORY = new WebViewGlue();

    /** The features come with the provider: none without a WebView package. */
    public boolean supports(FeatureSupport feature) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && WebView.getCurrentWebViewPackage() != null;
    }

    public WebViewAdapter createWebView(WebView webView) {
        return new WebViewAdapter(webView);
    }

    public static final class WebViewAdapter {
        public final WebView webView;

        public WebViewAdapter(WebView webView) {
            this.webView = webView;
        }

        /** The page reaches the listener through a script object of this name. */
        public void addWebMessageListener(String objectName, Set<String> origins, MessageListener listener) {
            webView.addJavascriptInterface(new WebViewMessaging(webView, origins, listener), objectName);
        }

        public void removeWebMessageListener(String objectName) {
            webView.removeJavascriptInterface(objectName);
        }
    }
}
