/*
 * Holds the single shared session state that SessionTimer.start marks active.
 */
package app.ads;

public final class Sessions {
    public static final SessionState current = new SessionState();
}
