package app.ads;

/**
 * The SDK's shared settings as the pages and tasks reach them.
 */
public final class Environment {
    public static final ConfigStore config = ConfigStore.instance;
    public static final ConfigStore configStore = ConfigStore.instance;
}
