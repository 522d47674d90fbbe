package app.ads;

import app.util.BackgroundExecutor;
import app.tasks.TaskRunner;

import web.PageLoader;

/** Prepares the page of an interstitial off the UI thread. */
public final class InterstitialController {
    public PageLoader page;

    public void prepare() {
        BackgroundExecutor.execute(new TaskRunner(this, 6));
    }
}
