/*
 * UrlBuilder whose parameter source is a ParamSource built from the given mode.
 */
package app.ads;

public final class OfferwallUrlBuilder extends UrlBuilder {
    public OfferwallUrlBuilder(int mode) {
        this.params = new ParamSource(mode);
    }
}
