/*
 * Adds and removes a named JavaScript message listener on a WebView through the web feature
 * helpers.
 */
package com.iab.omid.library.applovin.utils;

import android.webkit.WebView;

import java.util.Set;

import webmessage.MessageListener;
import webmessage.WebViewMessaging;

import webfeature.FeatureSupport;
import webfeature.WebViewGlue;

public class WebMessageListeners {
    public void removeWebMessageListener(WebView webView, String objectName) {
        // Removal goes through the wrapped WebView only when the message-listener feature reports
        // support; otherwise the unsupported-feature exception is thrown.
        if (FeatureSupport.MESSAGE_LISTENER.isSupported()) {
            WebViewGlue.FACTORY.createWebView(webView).removeWebMessageListener(objectName);
            return;
        }
        throw FeatureSupport.unsupported();
    }

    public void addWebMessageListener(WebView webView, String objectName, Set<String> set, MessageListener listener) {
        // Adding passes the name, set and listener unchanged to WebViewMessaging.
        WebViewMessaging.addListener(webView, objectName, set, listener);
    }
}
