package app.ads;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The offerwall page's chrome client: the loading panel goes once the page has fully loaded.
 */
public final class WebChromeHandler extends WebChromeClient {
    public final OfferwallFragment page;

    public WebChromeHandler(OfferwallFragment page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress >= 100) {
            page.container.setVisibility(View.GONE);
        }
    }
}
