/*
 * Shared cached thread pool that reuses idle threads and creates new ones on demand. Each thread
 * is named sdk-background and is a daemon, so it does not keep the JVM from exiting.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's work off the UI thread. */
public final class BackgroundExecutor {
    public static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "sdk-background");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
