package app.ads;

import source.AdSource;

/**
 * An interstitial to open, where it came from, and for a banner click the ad's index.
 */
public final class BannerRequest {
  public final InterstitialOptions options;
  public final AdSource source;
  public int index;
  public boolean clicked;

  public BannerRequest(InterstitialOptions options, AdSource source) {
    this.options = options;
    this.source = source;
  }
}
