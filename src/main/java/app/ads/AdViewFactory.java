package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.appbrain.AppBrainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens interstitials and lays out the views of full-screen ads.
 */
public final class AdViewFactory {
  public static final List<AdViewFactory2> factories = new ArrayList<>();

  /** Opens the interstitial of the request in the SDK's activity, with its options and source. */
  public static void show(Activity activity, BannerRequest request) {
    Intent intent = new Intent(activity, AppBrainActivity.class);
    intent.putExtra("intlop", request.options);
    intent.putExtra("src", request.source.ordinal());
    intent.putExtra("bidx", request.index);
    intent.putExtra("bclk", request.clicked);
    activity.startActivity(intent);
  }

  /** The content fills the layout; the panel lies centred over it. */
  public static RelativeLayout wrap(View content, View panel) {
    RelativeLayout layout = new RelativeLayout(content.getContext());
    layout.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    layout.addView(panel, params);
    return layout;
  }
}
