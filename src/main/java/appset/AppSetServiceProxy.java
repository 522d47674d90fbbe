/*
 * Calls the app set service across a binder. getAppSetIdInfo writes the interface token into a
 * pooled request parcel and sends transaction 1. It rethrows any exception the service wrote into
 * the reply, then reads the answer as a Bundle.
 */
package appset;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The app set service's interface: the service's own object, or a proxy over its binder. */
public class AppSetServiceProxy implements IInterface {
    public final IBinder remote;

    public AppSetServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public Bundle getAppSetIdInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            // Flags 0 makes the call synchronous, so reply is already filled when transact
            // returns.
            remote.transact(1, data, reply, 0);
            // This must precede readBundle, since a reply that carries an exception is thrown here
            // instead of being read as data.
            reply.readException();
            return reply.readBundle(getClass().getClassLoader());
        } finally {
            // Both parcels go back to the pool whether the call returned or threw.
            data.recycle();
            reply.recycle();
        }
    }
}
