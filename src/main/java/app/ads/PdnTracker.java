package app.ads;

/** Remembers the last reported pdn value and when it was reported. */
public final class PdnTracker {
    public String lastValue;
    public long lastTime;
}
