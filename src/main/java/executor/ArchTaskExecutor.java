/*
 * Singleton whose postToMainThread queues a runnable on the main looper. It runs later and never
 * inline, even when called from the main thread.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public final class ArchTaskExecutor {
    public static final ArchTaskExecutor INSTANCE = new ArchTaskExecutor();

    public static ArchTaskExecutor getInstance() {
        return INSTANCE;
    }

    public final void postToMainThread(Runnable runnable) {
        // A new Handler per call, but all post to the main queue, so runnables run in posting
        // order.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
