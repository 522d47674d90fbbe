// Stand-in for Play services' advertising-id client: needs the Play services package, then asks
// the id service over its binder.
package com.google.android.gms.ads.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.services.NotAvailableException;
import app.services.RepairableException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdvertisingIdClient {
    public static final class Info {
        private final String id;
        private final boolean limited;

        public Info(String id, boolean limited) {
            this.id = id;
            this.limited = limited;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limited;
        }
    }

    /**
     * There is no main-thread check here; Play services' client throws IllegalStateException when
     * this is called on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, NotAvailableException, RepairableException {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new NotAvailableException("Play services not installed");
        }
        final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                queue.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Connection failure");
        }
        try {
            IBinder binder = queue.take();
            return new Info(call(binder, 1).readString(), call(binder, 2).readInt() != 0);
        } catch (InterruptedException | RemoteException e) {
            throw new IOException(e);
        } finally {
            context.unbindService(connection);
        }
    }

    private static Parcel call(IBinder binder, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(AdvertisingIdService.DESCRIPTOR);
        if (code == 2) {
            data.writeInt(1);
        }
        binder.transact(code, data, reply, 0);
        data.recycle();
        reply.readException();
        return reply;
    }
}
