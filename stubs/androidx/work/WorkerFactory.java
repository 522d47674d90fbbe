// Stand-in for WorkManager's default WorkerFactory: builds a worker class by name; null when it can't.
package androidx.work;

import android.content.Context;

public class WorkerFactory {
    public ListenableWorker createWorkerWithDefaultFallback(Context context, String className, WorkerParameters params) {
        try {
            return (ListenableWorker) Class.forName(className).getConstructor(Context.class, WorkerParameters.class).newInstance(context, params);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
