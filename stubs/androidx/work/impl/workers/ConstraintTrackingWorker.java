// Stand-in for WorkManager's ConstraintTrackingWorker: startWork runs TaskRunner 1, which starts the delegate once its constraints are met.
package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.tasks.TaskRunner;

import futures.FutureResult;
import futures.StateSink;

public final class ConstraintTrackingWorker extends ListenableWorker {
    public static final String TAG = "ConstraintTrackingWorker";
    public final WorkerParameters workerParameters;
    // Lock for areConstraintsUnmet, which is set when the constraints become unmet.
    public final Object lock = new Object();
    public volatile boolean areConstraintsUnmet;
    public final StateSink future = new StateSink();
    public ListenableWorker delegate;

    public ConstraintTrackingWorker(Context context, WorkerParameters params) {
        super(context, params);
        workerParameters = params;
    }

    @Override
    public FutureResult startWork() {
        getBackgroundExecutor().execute(new TaskRunner(this, 1));
        return future;
    }
}
