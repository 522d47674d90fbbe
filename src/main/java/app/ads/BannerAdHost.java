package app.ads;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import appset.AppSetApi;

/**
 * Builds the SDK's own banner: one of the answer's ad texts, or a default one, opening an
 * interstitial when clicked. The view is handed out as the client of an AppSetApi.
 */
public final class BannerAdHost extends AdViewFactory2 {
  public final AdConfig2 controller;
  public final Context container;
  public List<String> ads = new ArrayList<>();

  public BannerAdHost(AdConfig2 controller, Context container) {
    this.controller = controller;
    this.container = container;
  }

  /** Size 2 (a square) has room for three lines, the others for one. */
  @Override
  public AppSetApi createAdView(int size, int index) {
    TextView view = new TextView(container);
    view.setText(ads.isEmpty() ? "More apps" : ads.get(index % ads.size()));
    view.setMaxLines(size == 2 ? 3 : 1);
    view.setOnClickListener(new BannerClickListener(this, controller.adId, index));
    return new AppSetApi(view);
  }
}
