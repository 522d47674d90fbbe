/*
 * Clears the AlertViews.animated flag when an animation ends; start and repeat events do nothing.
 */
package app.ads;

import android.view.animation.Animation;

public final class AnimationEndResetListener implements Animation.AnimationListener {
  @Override
  public void onAnimationStart(Animation animation) {}

  @Override
  public void onAnimationEnd(Animation animation) {
    AlertViews.animated = false;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}
}
