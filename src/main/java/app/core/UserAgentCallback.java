package app.core;

/** Receives the web view user agent from TaskRunner 22 and keeps it. */
public final class UserAgentCallback {
    public volatile String userAgent;

    public void accept(String userAgent) {
        this.userAgent = userAgent;
    }
}
