package source;

/**
 * Where an interstitial or offerwall was opened from; the value is the ordinal.
 */
public enum AdSource {
  DIRECT,
  BANNER,
  SKIPPED_INTERSTITIAL,
  USER_COMEBACK_INTERSTITIAL_EVENT,
  ACTIVITY_STARTED_INTERSTITIAL_EVENT,
  NO_PLAY_STORE;

  /** A value out of range (-1 when absent) gives null. */
  public static AdSource fromValue(int value) {
    AdSource[] sources = values();
    return value >= 0 && value < sources.length ? sources[value] : null;
  }
}
