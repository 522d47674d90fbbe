package app.ads;

import app.cache.PendingCache;
import app.proto.AdResponse;

/**
 * A loaded ad response together with the cache it belongs to.
 */
public final class CachedResponse {
  public final PendingCache cache;
  public final AdResponse response;

  /**
   * onLoaded reads response.isEmpty() to decide whether to cache this.
   */
  public CachedResponse(PendingCache provider, AdResponse response) {
    this.cache = provider;
    this.response = response;
  }
}
