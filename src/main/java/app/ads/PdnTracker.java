package app.ads;

import app.util.BackgroundExecutor;
import app.tasks.TaskRunner;

/** Remembers the last reported pdn value and when it was reported. */
public final class PdnTracker {
    public String lastValue;
    public long lastTime;

    public void check() {
        BackgroundExecutor.execute(new TaskRunner(this, 5));
    }
}
