package app.ads;

/** The session's total time (saved by TaskRunner 11); start() marks the session running. */
public final class SessionTimer {
    public long totalTime;

    public SessionTimer(long totalTime) {
        this.totalTime = totalTime;
    }

    public void start() {
        Sessions.current.active = true;
    }
}
