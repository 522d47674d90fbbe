package app.ads;

import java.util.concurrent.Callable;

import proto.Request;
import proto.RequestBuilder;

/**
 * For an offerwall page: call() makes its signed request data; run() closes it (the page asks
 * through its bridge).
 */
public final class OfferwallCallback implements Callable<String>, Runnable {
    public final OfferwallFragment page;

    public OfferwallCallback(OfferwallFragment page) {
        this.page = page;
    }

    @Override
    public String call() {
        RequestBuilder builder = new RequestBuilder();
        Request request = (Request) builder.instance;
        if (page.source != null) {
            request.source = page.source.ordinal();
        }
        request.analytics = page.options.customAnalytics;
        return OfferwallFragment.encodeData(builder);
    }

    @Override
    public void run() {
        page.host.close();
    }
}
