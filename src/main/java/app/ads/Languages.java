package app.ads;

/** The default language of each text set of the SDK's screens. */
public final class Languages {
    public static final String[] defaults = new String[1];

    public static void setDefault(int set, String language) {
        defaults[set] = language;
    }
}
