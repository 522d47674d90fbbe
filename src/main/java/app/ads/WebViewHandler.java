/*
 * Web view client shared by two pages, with its behaviour chosen by the mode given at
 * construction. The owner is cast to MainActivity2 only in mode 1. In mode 1, the progress bar is
 * reset and shown when a page starts, then filled and hidden when it finishes. Requests to hosts
 * in EntrySet get an empty response. In mode 0, only links without a network scheme are handed to
 * another app.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.util.DisplayUtil;

import com.miritec.mripl.MainActivity2;

import java.io.ByteArrayInputStream;

import preload.EntrySet;

// Mode 1: MainActivity2's game page (progress bar, no requests to EntrySet's hosts). Mode 0: OfferwallFragment's page.
public final class WebViewHandler extends WebViewClient {
    public final Object owner;
    public final int mode;

    public WebViewHandler(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mode == 1) {
            ProgressBar bar = ((MainActivity2) owner).progressBar;
            bar.setProgress(0);
            bar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (mode == 1) {
            ProgressBar bar = ((MainActivity2) owner).progressBar;
            bar.setProgress(100);
            bar.setVisibility(View.GONE);
        }
    }

    /** Mode 0: a link that is no web page (a store link) opens outside the offerwall page. */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // http and https links return false, so the web view loads them in place.
        if (mode == 0 && !URLUtil.isNetworkUrl(url)) {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                DisplayUtil.log("No app opens " + url);
            }
            // True even when no app handled the link, so the web view never tries to load it
            // itself.
            return true;
        }
        return false;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // An empty text/plain body is returned for listed hosts, so the page receives no content
        // from them.
        if (mode == 1 && EntrySet.contains(Uri.parse(url).getHost())) {
            return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
        }
        // Other requests fall through to the default handling and are fetched normally.
        return super.shouldInterceptRequest(view, url);
    }
}
