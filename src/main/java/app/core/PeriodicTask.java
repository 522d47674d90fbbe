package app.core;

import app.tasks.TaskRunner;
import app.util.UiThread;

/** Runs its action, then again every interval ms on the UI handler. */
public final class PeriodicTask {
    public final Runnable action;
    public final long interval;

    public PeriodicTask(Runnable action, long interval) {
        this.action = action;
        this.interval = interval;
    }

    public void execute() {
        action.run();
        UiThread.handler.postDelayed(new TaskRunner(this, 17), interval);
    }
}
