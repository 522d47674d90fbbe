package app.ads;

/** A unit's backoff: the time of its last failed attempt and how long to wait after it. */
public final class PendingAd {
    public long lastAttempt;
    public long backoff;
}
