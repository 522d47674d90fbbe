package app.ads;

import android.os.Handler;

import app.tasks.TaskRunner;

import java.util.concurrent.Future;

/** A running piece of work that is cancelled when its time runs out. */
public final class CancellableTask {
    public final Future<?> future;

    public CancellableTask(Future<?> future) {
        this.future = future;
    }

    public void cancelAfter(Handler handler, long millis) {
        handler.postDelayed(new TaskRunner(this, 15), millis);
    }

    public void cancel() {
        future.cancel(true);
    }
}
