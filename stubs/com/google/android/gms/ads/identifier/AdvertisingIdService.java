// Stand-in for the advertising-id service of Play services: answers the id (code 1) and the
// limit-tracking flag (code 2) over its binder interface.
package com.google.android.gms.ads.identifier;

import android.os.Binder;
import android.os.Parcel;

public final class AdvertisingIdService extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    public final String id;
    public final boolean limitAdTracking;

    public AdvertisingIdService(String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(id);
        } else {
            reply.writeInt(limitAdTracking ? 1 : 0);
        }
        return true;
    }
}
