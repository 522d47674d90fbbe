// Stand-in for WorkManager's ListenableWorker: a unit of work that startWork begins.
package androidx.work;

import android.content.Context;

import futures.FutureResult;

import java.util.UUID;
import java.util.concurrent.Executor;

public abstract class ListenableWorker {
    public final Context appContext;
    public final WorkerParameters params;

    public ListenableWorker(Context context, WorkerParameters params) {
        this.appContext = context;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final UUID getId() {
        return params.id;
    }

    public final Data getInputData() {
        return params.inputData;
    }

    public final Executor getBackgroundExecutor() {
        return params.backgroundExecutor;
    }

    /**
     * Here this gives the background executor, unlike WorkManager, where the task executor comes
     * separately from the worker parameters.
     */
    public final Executor getTaskExecutor() {
        return params.backgroundExecutor;
    }

    public final WorkerFactory getWorkerFactory() {
        return params.workerFactory;
    }

    public abstract FutureResult startWork();
}
