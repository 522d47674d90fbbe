package app.text;

/**
 * Names of the interstitial type and theme values; an unknown value prints as "null".
 */
public final class Labels {
    public static String typeName(int type) {
        return type == 1 ? "DEFAULT" : "null";
    }

    public static String themeName(int theme) {
        return theme == 1 ? "DEFAULT" : "null";
    }
}
