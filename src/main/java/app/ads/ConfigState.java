package app.ads;

import app.api.AdListener;
import app.api.AdUnit;
import app.api.AdView;

/**
 * The settings of a banner while they are being set; AdConfig2 takes a snapshot of them.
 */
public final class ConfigState {
  public AdView service;
  public int width;
  public int interval;
  public int timeout;
  public int retries;
  public int flags;
  public AdUnit adapter;
  public AdListener startAnim;
  public AdListener endAnim;
  public boolean ready;
  public String tag;
}
