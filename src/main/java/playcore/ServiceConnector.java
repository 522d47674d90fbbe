/*
 * Runs requests against a bound store service. A request that arrives while the binder is known
 * runs at once. Otherwise it waits in a list, and the first waiting request starts the bind.
 * onServiceConnected saves the binder and runs every waiting request in arrival order. release
 * drops the binding once connectionCount falls to zero.
 */
package playcore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

// Binds the store's service for the waiting requests; unbinds after the last one.
public final class ServiceConnector implements ServiceConnection {
    public final Object lock = new Object();
    public final ArrayList pendingSources = new ArrayList();
    public final AtomicInteger connectionCount = new AtomicInteger();
    public final PlayLogger logger;
    public final Context context;
    public final Intent intent;
    public final ArrayList waiting = new ArrayList();
    public IBinder binder;
    public boolean bound;
    public Handler handler;

    public ServiceConnector(Context context, PlayLogger logger, Intent intent) {
        this.context = context;
        this.logger = logger;
        this.intent = intent;
    }

    /**
     * Created on the first call and reused afterwards. The method is synchronized, so concurrent
     * first calls create only one handler.
     */
    public final synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public final void connect(Runnable request) {
        if (binder != null) {
            request.run();
            return;
        }
        waiting.add(request);
        // bound stays true while a bind is pending, so further requests only queue. If bindService
        // returns false, bound stays false and the next connect tries again; the request remains
        // in the waiting list.
        if (!bound) {
            logger.log("Initiate binding to the service.");
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    public final void release() {
        // Only the decrement that reaches exactly zero unbinds. The binder is cleared, so the next
        // connect queues its request and binds again.
        if (connectionCount.decrementAndGet() == 0 && bound) {
            context.unbindService(this);
            bound = false;
            binder = null;
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        logger.log("ServiceConnectionImpl.onServiceConnected(%s)", name);
        binder = service;
        // The list is copied and cleared before running. A request that calls connect from inside
        // run, now with the binder set, therefore runs directly instead of being added to the list
        // being walked.
        ArrayList requests = new ArrayList(waiting);
        waiting.clear();
        for (Object request : requests) {
            ((Runnable) request).run();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Only the binder is dropped and bound stays true. Later requests queue until the system
        // reconnects and onServiceConnected runs them.
        binder = null;
    }
}
