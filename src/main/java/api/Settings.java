package api;

/** How an API runs its calls; DEFAULT: on its client's connection, from the main looper. */
public final class Settings {
    public static final Settings DEFAULT = new Settings();
}
