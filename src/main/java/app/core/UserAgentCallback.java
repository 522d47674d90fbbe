package app.core;

import app.tasks.TaskRunner;
import app.util.UiThread;

/** Fetches the web view user agent on the UI thread and keeps it. */
public final class UserAgentCallback {
    public volatile String userAgent;

    public void request() {
        UiThread.post(new TaskRunner(this, 22));
    }

    public void accept(String userAgent) {
        this.userAgent = userAgent;
    }
}
