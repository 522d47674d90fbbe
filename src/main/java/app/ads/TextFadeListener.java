/*
 * When its animation ends, sets the TextView of a TextHolder to the second text stored in a
 * ButtonFadeListener, reached through the task runner's target.
 */
package app.ads;

import android.view.animation.Animation;
import android.widget.TextView;

import app.tasks.TaskRunner;

public final class TextFadeListener implements Animation.AnimationListener {
  public final TaskRunner holder;

  public TextFadeListener(TaskRunner h) {
    this.holder = h;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // The runner's target must be a kind 0 ButtonFadeListener, whose parent is the TextHolder and
    // whose view field holds that text.
    ButtonFadeListener geHolder = (ButtonFadeListener) holder.target;
    TextHolder textHolder = (TextHolder) geHolder.parent;
    ((TextView) textHolder.view).setText((String) geHolder.view);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
