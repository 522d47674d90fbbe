package app.ads;

/** The layout whose overlay TaskRunner 8 hides once it is inactive. */
public final class LayoutCallback {
    public final AdLayout layout;

    public LayoutCallback(AdLayout layout) {
        this.layout = layout;
    }
}
