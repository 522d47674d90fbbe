package app.sdk;

import android.view.View;
import android.view.ViewGroup;

/**
 * The place a banner is shown in: the banner view and the group its ad views go into.
 */
public final class BannerSlot {
  public final BannerContainer view;
  public final ViewGroup parentView;

  public BannerSlot(BannerContainer view) {
    this.view = view;
    this.parentView = view;
  }

  /** A banner is wanted only while its view is visible. */
  public boolean isReady() {
    return view.getVisibility() == View.VISIBLE;
  }
}
