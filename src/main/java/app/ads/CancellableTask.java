package app.ads;

import java.util.concurrent.Future;

/** A running piece of work that is cancelled when its time runs out. */
public final class CancellableTask {
    public final Future<?> future;

    public CancellableTask(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        future.cancel(true);
    }
}
