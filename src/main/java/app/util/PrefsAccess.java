/*
 * Starts loading the named SharedPreferences on the background executor at construction.
 * awaitPrefs() blocks until that load ends, then returns the store.
 */
package app.util;

import java.util.concurrent.CountDownLatch;

/** One preferences file of the SDK, loaded on a background thread when created. */
public final class PrefsAccess {
    public final String name;
    public final CountDownLatch loaded = new CountDownLatch(1);
    public volatile PrefsEditor store;

    public PrefsAccess(String name) {
        this.name = name;
        BackgroundExecutor.execute(() -> {
            try {
                store = new PrefsEditor(DisplayUtil.getContext().getSharedPreferences(name, 0));
            } finally {
                // Counting down in finally releases waiters even if loading throws; in that case
                // store stays null.
                loaded.countDown();
            }
        });
    }

    public static void await(PrefsAccess access) {
        try {
            access.loaded.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag, and the caller may then get a store that is still null.
            Thread.currentThread().interrupt();
        }
    }

    public static PrefsEditor awaitPrefs(PrefsAccess access) {
        await(access);
        return access.store;
    }
}
