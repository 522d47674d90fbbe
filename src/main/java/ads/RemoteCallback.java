package ads;

import android.os.RemoteException;

import appset.AppSetServiceProxy;

import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Mode 13: the app set id call run on a connected client; mode 5: the signer's time source. */
public class RemoteCallback {
    public final Object owner;
    public final int mode;

    public RemoteCallback(int mode) {
        this(null, mode);
    }

    public RemoteCallback(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    public final void run(GmsClient client, TaskCompletionSource source) {
        try {
            source.setResult(((AppSetServiceProxy) client.getService()).getAppSetIdInfo());
        } catch (RemoteException e) {
            source.setException(e);
        }
    }

    /** Milliseconds to whole seconds. */
    public static long toTimestamp(long millis) {
        return millis / 1000L;
    }
}
