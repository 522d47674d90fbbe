// Stand-in for Play services' app set id service: answers call 1 with this install's id and scope.
package com.google.android.gms.appset;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.UUID;

public class AppSetIdService extends Service {
    /**
     * A new random id is made for each service object, so it changes when the service is
     * recreated; Play services keeps the app set id across launches.
     */
    public final String id = UUID.randomUUID().toString();

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code != 1) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface("com.google.android.gms.appset.internal.IAppSetService");
                Bundle info = new Bundle();
                info.putString("id", id);
                info.putInt("scope", 1);
                reply.writeNoException();
                reply.writeBundle(info);
                return true;
            }
        };
    }
}
