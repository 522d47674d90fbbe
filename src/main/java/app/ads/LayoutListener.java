package app.ads;

/** The layout whose overlay TaskRunner 9 hides once it is inactive. */
public final class LayoutListener {
    public final AdLayout layout;

    public LayoutListener(AdLayout layout) {
        this.layout = layout;
    }
}
