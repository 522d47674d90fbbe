package app.mediation;

import com.appbrain.mediation.AppBrainBannerAdapter;

import app.tasks.BannerHolder;

/**
 * Mode 0: the queued load of a banner, and the adapter's answer to it.
 */
public final class BannerCallback implements Runnable {
  public final BannerAd banner;
  public final int mode;

  public BannerCallback(BannerAd banner, int mode) {
    this.banner = banner;
    this.mode = mode;
  }

  @Override
  public void run() {
    if (!banner.released) {
      AppBrainBannerAdapter adapter = new AppBrainBannerAdapter();
      adapter.callback = this;
      adapter.requestBanner(banner.context, banner.unit);
    }
  }

  /** A banner shown gets its holder and is placed; none destroys the banner. */
  public void onBannerLoaded(AppBrainBannerAdapter adapter, boolean loaded) {
    if (banner.released) {
      adapter.onDestroy();
    } else if (loaded) {
      banner.holder = new BannerHolder(adapter, banner.unit);
      banner.callback.applyTo(adapter.view);
    } else {
      banner.callback.applyTo(null);
    }
  }
}
