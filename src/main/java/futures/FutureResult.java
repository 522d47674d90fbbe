/*
 * Result slot that completes once. Listeners added before completion are queued and run on their
 * executors when complete is called; those added afterwards run right away. value and error hold
 * the outcome.
 */
package futures;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/** A result that arrives later; each listener runs on its executor once the result is in. */
public class FutureResult {
    public boolean done;
    public Object value;
    public Throwable error;
    public final ArrayList listeners = new ArrayList();

    public final void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            // Checked under the lock, so each listener is either queued before completion or run
            // directly after it, never missed.
            if (!done) {
                listeners.add(new Object[]{listener, executor});
                return;
            }
        }
        // Runs outside the lock, so an executor that runs inline does not hold this object.
        executor.execute(listener);
    }

    protected final boolean complete(Object value, Throwable error) {
        ArrayList toRun;
        synchronized (this) {
            // Only the first completion takes effect; later calls return false and leave the
            // outcome unchanged.
            if (done) {
                return false;
            }
            done = true;
            this.value = value;
            this.error = error;
            // Listeners are copied and cleared inside the lock, then each runs on its own executor
            // outside it.
            toRun = new ArrayList(listeners);
            listeners.clear();
        }
        for (Object entry : toRun) {
            ((Executor) ((Object[]) entry)[1]).execute((Runnable) ((Object[]) entry)[0]);
        }
        return true;
    }
}
