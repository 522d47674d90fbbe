// Stand-in for Play services' GmsClient: binds a Play services service and hands on its interface.
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.ConnectionCallbacks;
import api.ConnectionFailedListener;

import client.ClientSettings;

import common.Feature;

public abstract class GmsClient implements ServiceConnection {
    public final Context context;
    public final ConnectionCallbacks callbacks;
    public final ConnectionFailedListener failedListener;
    public IInterface service;

    /**
     * The looper, service id and settings are ignored, and callbacks run directly; Play services'
     * GmsClient delivers them through the given looper.
     */
    public GmsClient(Context context, Looper looper, int serviceId, ClientSettings settings, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        this.context = context;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    public abstract int getMinApkVersion();

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract Feature[] getApiFeatures();

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public abstract boolean usesClientTelemetry();

    public final void connect() {
        Intent intent = new Intent(getStartServiceAction()).setPackage("com.google.android.gms");
        if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            failedListener.onConnectionFailed(1);
        }
    }

    public final IInterface getService() {
        return service;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        service = createServiceInterface(binder);
        if (service == null) {
            failedListener.onConnectionFailed(1);
        } else {
            callbacks.onConnected(null);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        service = null;
        callbacks.onConnectionSuspended(1);
    }
}
