package adstate;

/**
 * The ad the adapter last loaded.
 */
public final class LoadedAd {
}
