package app.ads;

import android.webkit.WebView;

import app.tasks.TaskRunner;

/** The web view an ad screen shows; set up and (re)loaded on the UI thread. */
public final class AdScreen {
    public final WebView view;

    public AdScreen(WebView view) {
        this.view = view;
    }

    public void show() {
        view.post(new TaskRunner(this, 3));
    }

    public void setUp() {
        view.getSettings().setJavaScriptEnabled(true);
    }

    public void refresh() {
        view.reload();
    }
}
