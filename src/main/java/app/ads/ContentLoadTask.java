package app.ads;

import app.util.BackgroundExecutor;
import app.util.UiThread;

/**
 * Waits off the UI thread for the page's request data, then runs the load task on the UI thread.
 */
public final class ContentLoadTask implements Runnable {
    public final OfferwallFragment page;
    public final Runnable task;

    public ContentLoadTask(OfferwallFragment page, Runnable task) {
        this.page = page;
        this.task = task;
    }

    public void start(Void... params) {
        BackgroundExecutor.execute(this);
    }

    @Override
    public void run() {
        page.loader.get();
        UiThread.post(task);
    }
}
