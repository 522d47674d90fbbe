package app.ads;

import app.api.AdUnit;
import model.OptionsBuilder;

import source.AdSource;

import app.util.UiThread;

import android.view.View;

public final class BannerClickListener implements View.OnClickListener {
   public final BannerAdHost host;
   public final int index;
   public final AdUnit item;

   public BannerClickListener(BannerAdHost host, AdUnit item, int index) {
      this.host = host;
      this.item = item;
      this.index = index;
   }

   /**
    * Opens an interstitial for the clicked unit with the host's placement, marked as a banner
    * click at this index, then pauses the controller.
    */
   @Override
   public final void onClick(View view) {
      OptionsBuilder builder = new OptionsBuilder();
      builder.adId = this.item;
      builder.configure(this.host.controller.placement);
      BannerRequest request = new BannerRequest(new InterstitialOptions(builder), AdSource.BANNER);
      request.index = this.index;
      request.clicked = true;
      AdViewFactory.show(UiThread.getActivity(this.host.container), request);
      this.host.controller.pause();
   }
}
