/*
 * Keys cached ad responses by format, slot and placement, with equals and hashCode built from the
 * same three fields so keys work in hash maps.
 */
package app.ads;

import app.proto.AdFormat;

/**
 * A key to identify an adresponse in the internal cache.
 */
public final class CacheKey {
  public final Integer slot;
  public final String placement;
  /**
   * Every key has format BANNER, so keys differ only by slot and placement.
   */
  public final AdFormat format = AdFormat.BANNER;

  public CacheKey(Integer slot, String placement) {
    this.slot = slot;
    this.placement = placement;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || this.getClass() != other.getClass()) {
      return false;
    }
    CacheKey k = (CacheKey) other;
    if (this.format != k.format) {
      return false;
    }
    // A null slot or placement is equal only to null.
    if (this.slot != null ? !this.slot.equals(k.slot) : k.slot != null) {
      return false;
    }
    if (this.placement != null ? !this.placement.equals(k.placement) : k.placement != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = format != null ? format.hashCode() : 0;
    result = 31 * result + (slot != null ? slot.hashCode() : 0);
    result = 31 * result + (placement != null ? placement.hashCode() : 0);
    return result;
  }
}
