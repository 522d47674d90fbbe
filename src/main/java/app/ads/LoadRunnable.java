package app.ads;

/**
 * Mode 0 makes the page's request data (off the UI thread); mode 1 loads the page with it.
 */
public final class LoadRunnable implements Runnable {
    public final OfferwallFragment page;
    public final int mode;

    public LoadRunnable(OfferwallFragment page, int mode) {
        this.page = page;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            page.loader.get();
        } else {
            page.webView.loadUrl(page.url + "?" + page.loader.get());
        }
    }
}
