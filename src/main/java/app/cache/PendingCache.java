package app.cache;

import java.util.HashMap;

/**
 * The ad answers of one format by cache key, and the listeners waiting for a key's load.
 */
public final class PendingCache {
  public static PendingCache instance;
  public final int format;
  public final HashMap entries = new HashMap();
  public final HashMap waiting = new HashMap();

  public PendingCache(int format) {
    this.format = format;
  }
}
