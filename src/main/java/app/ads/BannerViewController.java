/*
 * Drives a banner container through its lifecycle. loadBanner creates one BannerAd and queues it
 * in the shared AdLoadingQueue when the container is ready, and destroyBanner tears it down when
 * it is not. Resume and pause are forwarded to the mediation adapter held by the banner, and
 * adapter errors are only logged. onMeasure keeps the container from collapsing to zero size once
 * it has been measured larger.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.appbrain.mediation.AppBrainBannerAdapter;

import app.ads.bridge.MultiTypeWrapper;
import app.format.FormatUtil;
import app.mediation.AdConfig;
import app.mediation.AdLoadingQueue;
import app.mediation.BannerAd;
import app.mediation.BannerCallback;
import app.sdk.BannerContainer;
import app.sdk.BannerSlot;
import app.tasks.BannerHolder;

/**
 * Loads, resumes, pauses and releases the banner shown in a banner container.
 */
public final class BannerViewController implements BannerListener {
  /**
   * The wrapper around this controller that is handed to each new BannerAd.
   */
  public final MultiTypeWrapper retryCallback =
      new MultiTypeWrapper(this, 10);
  public final BannerSlot container;
  public final AdConfig2 listener;
  public final BannerSlot parentView;
  public BannerAd bannerView;

  public int lastWidth;
  public int lastHeight;

  public BannerViewController(BannerSlot container, AdConfig2 listener,
      BannerSlot parentView) {
    this.container = container;
    this.listener = listener;
    this.parentView = parentView;
  }

  @Override
  public void refresh() {
    loadBanner();
  }

  @Override
  public void onResume() {
    loadBanner();
    BannerAd banner = bannerView;
    if (banner != null) {
      BannerHolder holder = banner.holder;
      if (holder != null) {
        try {
          ((AppBrainBannerAdapter) holder.view).onResume();
        } catch (Throwable t) {
          Log.println(Log.INFO, "AppBrain", "Error resuming banner: "
              + FormatUtil.describe(holder.unit) + ", " + t);
        }
      }
    }
  }

  @Override
  public void onPause() {
    BannerAd banner = bannerView;
    if (banner != null) {
      BannerHolder holder = banner.holder;
      if (holder != null) {
        try {
          ((AppBrainBannerAdapter) holder.view).onPause();
        } catch (Throwable t) {
          Log.println(Log.INFO, "AppBrain", "Error pausing banner: "
              + FormatUtil.describe(holder.unit) + ", " + t);
        }
      }
    }
  }

  @Override
  public void notifyState() {
    // When no new banner was started, the listener is unpaused if there is no banner and paused if
    // the banner already has a holder; a banner still without a holder leaves the listener
    // unchanged.
    if (!loadBanner()) {
      if (bannerView == null) {
        listener.setPaused(false);
      } else if (bannerView.holder != null) {
        listener.setPaused(true);
      }
    }
  }

  /**
   * Returns true only when this call created and queued a new banner; an existing banner or a
   * released container view gives false.
   */
  public boolean loadBanner() {
    if (!container.isReady()) {
      destroyBanner();
    } else if (bannerView == null && !container.view.released) {
      BannerAd bannerView = new BannerAd(container.view.getContext(),
          listener.adId, AdConfig.getInstance().buildUrl(listener.adId, 2),
          retryCallback);
      // The shared queue is created on first use.
      if (AdLoadingQueue.instance == null) {
        AdLoadingQueue.instance = new AdLoadingQueue();
      }
      AdLoadingQueue.instance.enqueue(
          bannerView.slot, 2, new BannerCallback(bannerView, 0));
      this.bannerView = bannerView;
      return true;
    }
    return false;
  }

  public void destroyBanner() {
    final BannerAd bannerView = this.bannerView;
    if (bannerView == null) {
      return;
    }
    // Only a banner that has a holder releases that holder and clears its unit from AdConfig.
    if (bannerView.holder != null) {
      bannerView.holder.release();
      AdConfig.getInstance().clear(bannerView.unit);
    }
    bannerView.release();
    bannerView.released = true;
    this.bannerView = null;
    container.view.removeAllViews();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    BannerContainer.measure(container.view, widthMeasureSpec, heightMeasureSpec);
    BannerContainer bannerContainer = container.view;
    boolean widthChanged = false;
    boolean heightChanged = false;
    int mw = bannerContainer.getMeasuredWidth();
    // A zero measurement after a positive one is replaced by an exact spec of the last size. With
    // lastWidth 320 and a new measured width of 0, the container is measured again at exactly 320
    // wide, while the height keeps its given spec.
    if (mw == 0 && lastWidth > 0) {
      widthChanged = true;
    }
    if (bannerContainer.getMeasuredHeight() == 0 && lastHeight > 0) {
      heightChanged = true;
    }
    if (widthChanged || heightChanged) {
      BannerContainer.measure(bannerContainer,
          widthChanged ? View.MeasureSpec.makeMeasureSpec(lastWidth, View.MeasureSpec.EXACTLY) : widthMeasureSpec,
          heightChanged ? View.MeasureSpec.makeMeasureSpec(lastHeight, View.MeasureSpec.EXACTLY) : heightMeasureSpec);
    }
    lastWidth = bannerContainer.getMeasuredWidth();
    lastHeight = bannerContainer.getMeasuredHeight();
  }
}
