package com.appbrain.mediation;

import android.content.Context;

import app.ads.AdConfig2;
import app.ads.AdController;
import app.ads.BannerViewController;
import app.ads.ConfigState;
import app.api.AdUnit;
import app.api.AdView;
import app.mediation.BannerCallback;
import app.sdk.BannerContainer;

/**
 * The mediation adapter for the SDK's own banners: it shows them in a banner view of its own
 * and answers its callback each time that view's load ends.
 */
public class AppBrainBannerAdapter implements AdView {
  public BannerCallback callback;
  public BannerContainer view;

  public void requestBanner(Context context, AdUnit unit) {
    // The banner this load is for: its placement goes with the request, its size picks the ad's.
    BannerViewController banner = (BannerViewController) callback.banner.callback.value;
    ConfigState state = new ConfigState();
    state.service = this;
    state.adapter = unit;
    state.tag = banner.listener.placement;
    view = new BannerContainer(context);
    view.controller = new AdController(view.slot, new AdConfig2(state));
    ((AdController) view.controller).banner = banner.container.view;
    view.controller.refresh();
  }

  @Override
  public void setPaused(boolean paused) {
    callback.onBannerLoaded(this, paused);
  }

  /** After a click the banner pauses until its activity resumes. */
  @Override
  public void pause() {
    onPause();
  }

  public void onResume() {
    view.controller.onResume();
  }

  public void onPause() {
    view.controller.onPause();
  }

  public void onDestroy() {
    view.released = true;
    view.removeAllViews();
  }
}
