package app.ads;

import android.os.SystemClock;

import app.util.BackgroundExecutor;
import app.tasks.TaskRunner;

/** Adds up the time between start() and stop(); each stop has the total saved. */
public final class SessionTimer {
    public long totalTime;
    public long startTime;

    public SessionTimer(long totalTime) {
        this.totalTime = totalTime;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        Sessions.current.active = true;
    }

    public void stop() {
        if (Sessions.current.active) {
            Sessions.current.active = false;
            totalTime += SystemClock.elapsedRealtime() - startTime;
            BackgroundExecutor.execute(new TaskRunner(this, 11));
        }
    }
}
