package app.ads;

/**
 * Builds the key of a text: its number and the value it is for (a language or a device id).
 */
public final class KeyBuilder {
    public static String build(int id, String value) {
        return id + ":" + value;
    }
}
