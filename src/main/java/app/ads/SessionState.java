package app.ads;

/** Whether a session (of the app or of an ad layout) is running. */
public final class SessionState {
    public boolean active;

    public boolean isActive() {
        return active;
    }
}
