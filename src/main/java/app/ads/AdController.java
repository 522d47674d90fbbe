package app.ads;

import android.view.View;

import app.sdk.BannerContainer;
import app.sdk.BannerSlot;

/**
 * Fills a banner view with the SDK's own ads. A load asked for while one runs or while paused
 * stays pending until the banner resumes; each load that ends clears it.
 */
public final class AdController implements BannerListener {
  public final BannerSlot holder;
  public final AdConfig2 config;
  public final AdLoadCallback factoryCallback = new AdLoadCallback(this, 1);
  /** The laid-out banner the ad size is chosen for: the holder's view unless set. */
  public View banner;
  public AdViewFactory2 factory;
  public boolean loading;
  public boolean paused;
  public boolean pending;
  public int shown;

  public AdController(BannerSlot holder, AdConfig2 config) {
    this.holder = holder;
    this.config = config;
    this.banner = holder.view;
  }

  /** The decision to show an ad is whether the banner is wanted now. */
  public void load() {
    if (loading || paused) {
      pending = true;
    } else if (!holder.view.released) {
      loading = true;
      new AdLoadCallback(this, 0).accept(holder.isReady());
    }
  }

  /** Replaces the shown ad view by one from the factory, sized for the banner. */
  public void updateView() {
    holder.parentView.removeAllViews();
    if (factory != null) {
      holder.parentView.addView((View) factory.createAdView(
          AdViewFactory2.chooseAdSize(banner.getWidth(), banner.getHeight()), shown++).client);
    }
  }

  public void clearPending() {
    pending = false;
  }

  public void completeLoad() {
    clearPending();
    config.setPaused(factory != null);
    loading = false;
  }

  @Override
  public void refresh() {
    load();
  }

  @Override
  public void onResume() {
    paused = false;
    if (pending) {
      load();
    }
  }

  @Override
  public void onPause() {
    paused = true;
  }

  @Override
  public void notifyState() {
    config.setPaused(factory != null);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    BannerContainer.measure(holder.view, widthMeasureSpec, heightMeasureSpec);
  }
}
