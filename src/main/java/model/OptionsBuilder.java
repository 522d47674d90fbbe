package model;

import app.api.InterstitialBuilder;

/**
 * Builds the options of an interstitial opened from a banner.
 */
public final class OptionsBuilder extends InterstitialBuilder {
  /** The banner's placement goes to the interstitial as its custom analytics. */
  public void configure(String placement) {
    customAnalytics = placement;
  }
}
