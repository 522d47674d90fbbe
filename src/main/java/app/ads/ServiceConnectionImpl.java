/*
 * Passes a bound service's binder to another thread. On connect, the binder is put into the target
 * queue, where a waiting thread can take it.
 */
package app.ads;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/** Type 0 hands the connected binder to the waiting queue. */
public final class ServiceConnectionImpl implements ServiceConnection {
    public final Object target;
    public final int type;

    public ServiceConnectionImpl(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes type 0, where the target is a LinkedBlockingQueue. If put is
        // interrupted, the flag is set again so the thread still sees it.
        try {
            ((LinkedBlockingQueue) target).put(service);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
