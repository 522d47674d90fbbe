/*
 * Builds the GmsClient for an API. Every call returns a new AppSetServiceClient, passing along the
 * stored mode with the context, looper, settings and connection callbacks.
 */
package converters;

import android.content.Context;
import android.os.Looper;

import api.ConnectionCallbacks;
import api.ConnectionFailedListener;

import appset.AppSetServiceClient;

import client.ClientSettings;

import com.google.android.gms.common.internal.GmsClient;

/** The client builder of an API; mode 1 builds the app set service client. */
public final class ResultConverter {
    public final int mode;

    public ResultConverter(int mode) {
        this.mode = mode;
    }

    public final GmsClient buildClient(Context context, Looper looper, ClientSettings settings, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        return new AppSetServiceClient(context, looper, mode, settings, callbacks, failedListener);
    }
}
