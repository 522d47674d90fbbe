package app.proto;

/** How long, in ms, an interstitial of the SDK's own must wait after the last one. */
public final class AdSettings {
    public final long interval;

    public AdSettings(long interval) {
        this.interval = interval;
    }
}
