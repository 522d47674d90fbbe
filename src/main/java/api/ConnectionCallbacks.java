/*
 * Told when a client connects, with a hint bundle, or is suspended.
 */
package api;

import android.os.Bundle;

public interface ConnectionCallbacks {
    void onConnected(Bundle hint);

    void onConnectionSuspended(int cause);
}
