/*
 * Value type for an ad id. Two units are equal only when both the id and the interstitial flag
 * match.
 */
package app.api;

import java.io.Serializable;

/**
 * An ad id: its number, and whether it is meant for interstitials.
 */
public final class AdUnit implements Serializable {
  public final int id;
  public final boolean interstitial;

  public AdUnit(int id, boolean interstitial) {
    this.id = id;
    this.interstitial = interstitial;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof AdUnit && ((AdUnit) other).id == id
        && ((AdUnit) other).interstitial == interstitial;
  }

  @Override
  public int hashCode() {
    // Complementing the id keeps the two flags apart: id 5 hashes to 5, or to -6 as an
    // interstitial.
    return interstitial ? ~id : id;
  }

  @Override
  public String toString() {
    return String.valueOf(id);
  }
}
