package webfeature;

/**
 * WebView features that the installed WebView provider may or may not offer.
 */
public enum FeatureSupport {
    MESSAGE_LISTENER;

    public boolean isSupported() {
        return WebViewGlue.FACTORY.supports(this);
    }

    public static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
