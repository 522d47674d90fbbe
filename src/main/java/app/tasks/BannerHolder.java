package app.tasks;

import android.util.Log;

import com.appbrain.mediation.AppBrainBannerAdapter;

import app.api.AdUnit;
import app.format.FormatUtil;

/**
 * A loaded mediated banner: the adapter that shows it and its ad id.
 */
public final class BannerHolder {
  public final Object view;
  public final AdUnit unit;

  public BannerHolder(Object view, AdUnit unit) {
    this.view = view;
    this.unit = unit;
  }

  /** An error of the adapter is logged, not thrown. */
  public void release() {
    try {
      ((AppBrainBannerAdapter) view).onDestroy();
    } catch (Throwable t) {
      Log.println(Log.INFO, "AppBrain", "Error destroying banner: "
          + FormatUtil.describe(unit) + ", " + t);
    }
  }
}
