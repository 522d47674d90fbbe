package app.ads;

import android.webkit.WebView;

/** The web view an ad screen shows; set up and (re)loaded on the UI thread. */
public final class AdScreen {
    public final WebView view;

    public AdScreen(WebView view) {
        this.view = view;
    }

    public void setUp() {
        view.getSettings().setJavaScriptEnabled(true);
    }

    public void refresh() {
        view.reload();
    }
}
