package referrer;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Client of the store's install referrer service; state 2 is connected, 3 closed. */
public final class ReferrerClient {
    public final Object context;
    public int state;
    public Object connection;
    public Object service;

    public ReferrerClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Asks the connected service for this package's install referrer. */
    public final String getInstallReferrer() throws RemoteException {
        if (state != 2 || service == null) {
            throw new IllegalStateException("Service not connected.");
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeString(((Context) context).getPackageName());
            ((IBinder) service).transact(1, data, reply, 0);
            return reply.readString();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
