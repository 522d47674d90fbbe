package app.mediation;

import android.content.Context;

import app.ads.bridge.MultiTypeWrapper;
import app.api.AdUnit;
import app.tasks.BannerHolder;

/**
 * One mediated banner load for an ad id; its holder is set once an adapter shows a banner.
 */
public final class BannerAd {
  public final Context context;
  public final AdUnit unit;
  public final String url;
  public final MultiTypeWrapper callback;
  public final Object slot = new Object();
  public BannerHolder holder;
  public boolean released;

  public BannerAd(Context context, AdUnit unit, String url, MultiTypeWrapper callback) {
    this.context = context;
    this.unit = unit;
    this.url = url;
    this.callback = callback;
  }

  /** Drops the load if it still waits in the queue. */
  public void release() {
    AdLoadingQueue.instance.cancel(slot);
  }
}
