/*
 * Checks WebMessageListeners on Robolectric's WebView. Once a current WebView package is set,
 * adding a listener registers a JavaScript interface under the given name, that interface's
 * postMessage reaches the callback, and removing the listener drops the interface. When no package
 * is set, adding and removing both throw UnsupportedOperationException.
 */
package com.iab.omid.library.applovin.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import webmessage.WebViewMessaging;

@RunWith(RobolectricTestRunner.class)
public class WebMessageTest {
    final WebView webView = new WebView(RuntimeEnvironment.getApplication());
    /**
     * Collects each message the listener receives, in the order they arrive.
     */
    final List<String> messages = new ArrayList<>();

    @Test
    public void addsListenerThatGetsMessagesThenRemovesIt() {
        // Setting a current WebView package first is what lets the add and remove calls work in
        // this test.
        ShadowWebView.setCurrentWebViewPackage(new PackageInfo());
        new WebMessageListeners().addWebMessageListener(webView, "bridge", Collections.singleton("*"), (view, message, origin) -> messages.add(message));
        ((WebViewMessaging) shadowOf(webView).getJavascriptInterface("bridge")).postMessage("hi");
        // Delivery is checked only after the main looper is drained, so anything postMessage
        // queued there has already run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("hi"), messages);
        new WebMessageListeners().removeWebMessageListener(webView, "bridge");
        assertNull(shadowOf(webView).getJavascriptInterface("bridge"));
    }

    @Test
    public void withoutProviderBothThrowUnsupported() {
        assertThrows(UnsupportedOperationException.class, () -> new WebMessageListeners().addWebMessageListener(webView, "bridge", Collections.singleton("*"), null));
        assertThrows(UnsupportedOperationException.class, () -> new WebMessageListeners().removeWebMessageListener(webView, "bridge"));
    }
}
