/*
 * Supplies GmsClient with what it needs to bind to the app set service: the minimum APK version,
 * the service descriptor, the start action, the API features and the telemetry setting. After
 * binding, createServiceInterface turns the returned IBinder into the interface callers use. A
 * null binder gives null. A binder whose local interface for the descriptor is already an
 * AppSetServiceProxy is reused as is. Any other binder is wrapped in a new proxy.
 */
package appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.appset.zze;
import com.google.android.gms.common.internal.GmsClient;

import api.ConnectionCallbacks;
import api.ConnectionFailedListener;

import client.ClientSettings;

import common.Feature;

public final class AppSetServiceClient extends GmsClient {
    @Override
    public final int getMinApkVersion() {
        // Kept equal to the version AppSetIdClientImpl checks before it starts a request.
        return 212800000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        AppSetServiceProxy appSetServiceProxy;
        if (iBinder == null) {
            appSetServiceProxy = null;
        } else {
            // The descriptor passed here matches getServiceDescriptor, so a local lookup only
            // succeeds for an object that registered under the same service name.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
            if (queryLocalInterface instanceof AppSetServiceProxy) {
                appSetServiceProxy = (AppSetServiceProxy) queryLocalInterface;
            } else {
                appSetServiceProxy = new AppSetServiceProxy(iBinder);
            }
        }
        return appSetServiceProxy;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return zze.zzb;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }

    /**
     * All arguments go straight to GmsClient; this class keeps no state of its own.
     */
    public AppSetServiceClient(Context context, Looper looper, int i, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, i, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
