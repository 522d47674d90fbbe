package app.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ads.AdConfig2;
import app.ads.AppBrainConfig;
import app.ads.BannerListener;
import app.ads.BannerViewController;
import app.ads.ConfigState;

/**
 * The banner view. Without a controller of its own it gets a mediated one when first attached,
 * built from its settings at that time.
 */
public class BannerContainer extends FrameLayout {
  public final ConfigState state = new ConfigState();
  public final BannerSlot slot = new BannerSlot(this);
  public BannerListener controller;
  public boolean released;

  public BannerContainer(Context context) {
    super(context);
  }

  public BannerContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public static void measure(BannerContainer view, int widthMeasureSpec, int heightMeasureSpec) {
    view.measureFrame(widthMeasureSpec, heightMeasureSpec);
  }

  private void measureFrame(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    AppBrainConfig.init(getContext());
    if (controller == null) {
      controller = new BannerViewController(slot, new AdConfig2(state), slot);
      controller.refresh();
    }
  }

  /** Hiding the banner takes its ad away; showing it again loads a new one. */
  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if (controller != null) {
      controller.notifyState();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (controller == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } else {
      controller.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  /** Called by the host activity's onResume. */
  public void onResume() {
    if (controller != null) {
      controller.onResume();
    }
  }

  /** Called by the host activity's onPause. */
  public void onPause() {
    if (controller != null) {
      controller.onPause();
    }
  }
}
