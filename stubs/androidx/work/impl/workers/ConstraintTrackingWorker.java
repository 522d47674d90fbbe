// Stand-in for WorkManager's ConstraintTrackingWorker: startWork runs TaskRunner 1, which starts the delegate once its constraints are met.
package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.tasks.TaskRunner;

import futures.FutureResult;
import futures.StateSink;

public final class ConstraintTrackingWorker extends ListenableWorker {
    public static final String h = "ConstraintTrackingWorker";
    public final WorkerParameters b;
    // Lock for d, which is set when the constraints become unmet.
    public final Object c = new Object();
    public volatile boolean d;
    public final StateSink f = new StateSink();
    public ListenableWorker g;

    public ConstraintTrackingWorker(Context context, WorkerParameters params) {
        super(context, params);
        b = params;
    }

    @Override
    public FutureResult startWork() {
        getBackgroundExecutor().execute(new TaskRunner(this, 1));
        return f;
    }
}
