/*
 * Told, with an error code, when a client fails to connect.
 */
package api;

public interface ConnectionFailedListener {
    void onConnectionFailed(int errorCode);
}
