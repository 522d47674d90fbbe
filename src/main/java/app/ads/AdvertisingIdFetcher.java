/*
 * Reads the advertising id and the limit-tracking flag by binding directly to the Play services
 * identifier service. getInstance creates one shared fetcher, whose constructor starts a
 * TaskRunner on the background executor. readyLatch starts at one and info is volatile, so a value
 * written on that background thread is visible to readers. queryAdvertisingInfo is static and
 * blocks while it waits for the service binding.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.tasks.TaskRunner;
import app.util.BackgroundExecutor;
import app.util.DisplayUtil;
import app.util.PackageUtil;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Utility to provide the Google Play Services advertising ID and limiting opt-out flag.
 */
public final class AdvertisingIdFetcher {

    public final CountDownLatch readyLatch = new CountDownLatch(1);
    public volatile ActivityClassFilter info;

    public static AdvertisingIdFetcher instance;

    public static synchronized AdvertisingIdFetcher getInstance() {
        if (instance == null) {
            instance = new AdvertisingIdFetcher();
        }
        return instance;
    }

    public AdvertisingIdFetcher() {
        BackgroundExecutor.execute(new TaskRunner(this, 13));
    }

    /**
     * It must not run on a thread that delivers the service connection, because take() below would
     * then wait forever.
     */
    public static ActivityClassFilter queryAdvertisingInfo() throws PackageManager.NameNotFoundException, RemoteException, IOException, InterruptedException {
        final Context context = DisplayUtil.getContext();
        PackageManager packageManager = PackageUtil.getPackageManager();
        // Throws if the Play Store package is not installed.
        packageManager.getPackageInfo("com.android.vending", 0);

        LinkedBlockingQueue queue = new LinkedBlockingQueue(1);
        ServiceConnectionImpl serviceConnection = new ServiceConnectionImpl(queue, 0);
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A false return means nothing was bound, so there is nothing to unbind and the method
        // throws before the try block.
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Error connecting to Google Play Services");
        }
        try {
            // Blocks until the queue holds an element; with capacity one, this is expected to be
            // the binder passed in through the connection.
            IBinder binder = (IBinder) queue.take();
            Parcel data2 = Parcel.obtain();
            Parcel reply2 = Parcel.obtain();
            String token;
            boolean limitAdTracking;
            try {
                data2.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Transaction 1 returns the id string; readException rethrows any remote failure
                // before the reply is read.
                binder.transact(1, data2, reply2, 0);
                reply2.readException();
                token = reply2.readString();
            } finally {
                reply2.recycle();
                data2.recycle();
            }
            data2 = Parcel.obtain();
            reply2 = Parcel.obtain();
            try {
                data2.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Transaction 2 sends an int 1 and reads back a nonzero int as limit-tracking
                // enabled.
                data2.writeInt(1);
                binder.transact(2, data2, reply2, 0);
                reply2.readException();
                limitAdTracking = reply2.readInt() != 0;
            } finally {
                reply2.recycle();
                data2.recycle();
            }
            return new ActivityClassFilter(token, limitAdTracking, 1);
        } finally {
            // Unbinding happens in finally, so the service is released even if take() is
            // interrupted or a transaction throws.
            context.unbindService(serviceConnection);
        }
    }
}
