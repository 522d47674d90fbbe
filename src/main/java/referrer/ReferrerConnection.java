/*
 * Connects binding callbacks to a ReferrerClient. Connecting stores the binder and marks the
 * client usable; disconnecting takes both back.
 */
package referrer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import dispatch.DispatchListener;

/** Keeps the bound referrer service in its client and tells the listener the reply code (0 connected). */
public final class ReferrerConnection implements ServiceConnection {
    public final ReferrerClient client;
    public final DispatchListener listener;

    public ReferrerConnection(ReferrerClient client, DispatchListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        client.service = binder;
        // State 2 is what getInstallReferrer requires. The binder is stored first, so the client
        // is usable before the listener hears 0.
        client.state = 2;
        listener.onReferrerResponse(0);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        client.service = null;
        // State goes to 0, not 3, and the listener is not told. getInstallReferrer then throws
        // until the service connects again.
        client.state = 0;
    }
}
