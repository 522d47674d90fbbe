/*
 * Completes a ConstraintTrackingWorker's future from a finished delegate FutureResult. It passes
 * on the value or the error, but a retry result replaces both if the worker's constraints became
 * unmet.
 */
package dispatch;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import futures.FutureResult;

import work.ResultRetry;

/** Mode 5: hands a delegate's result to its worker, or a retry if constraints became unmet. */
public final class TaskCallback implements Runnable {
    public final int mode;
    public final Object worker;
    public final Object future;

    /**
     * flag is not kept.
     */
    public TaskCallback(int mode, Object worker, Object future, boolean flag) {
        this.mode = mode;
        this.worker = worker;
        this.future = future;
    }

    @Override
    public void run() {
        ConstraintTrackingWorker w = (ConstraintTrackingWorker) worker;
        FutureResult inner = (FutureResult) future;
        // Holding the worker's lock makes the unmet check and the completion one step against
        // concurrent changes to areConstraintsUnmet.
        synchronized (w.lock) {
            // Unmet constraints take precedence: the worker gets a retry even when the delegate
            // succeeded.
            if (w.areConstraintsUnmet) {
                w.future.set(new ResultRetry());
            } else if (inner.error != null) {
                w.future.setException(inner.error);
            } else {
                w.future.set(inner.value);
            }
        }
    }
}
