package app.ads;

import android.os.SystemClock;

/**
 * A cache entry that expires two minutes after creation without a response and seven minutes
 * after creation with one.
 */
public final class CacheEntry {
  public final CachedResponse cachedResponse;
  public final long expiresAt;

  public CacheEntry(CachedResponse response) {
    this.cachedResponse = response;
    // 120000 ms without a response, 420000 ms with one.
    long ttl = response == null ? 2 * 60 * 1000 : 7 * 60 * 1000;
    // elapsedRealtime is unaffected by wall-clock changes and keeps counting through sleep.
    this.expiresAt = SystemClock.elapsedRealtime() + ttl;
  }
}
