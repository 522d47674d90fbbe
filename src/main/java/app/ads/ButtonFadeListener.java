/*
 * Animation listener with two modes chosen by the constructor. Kind 0 sets a TextHolder's text
 * when its animation ends and schedules a TaskRunner on that view ten seconds later. Kind 1 posts
 * a TaskRunner on a root ViewGroup. The fields hold different objects in each mode, so every cast
 * depends on kind.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.fragment.app.SpecialEffect;

import app.tasks.TaskRunner;

public final class ButtonFadeListener implements Animation.AnimationListener {
  public final Object view;
  public final Object parent;
  public final int kind;
  public final Object text;

  public ButtonFadeListener(TextHolder holder, String text, String nextText) {
    this.kind = 0;
    this.parent = holder;
    this.text = text;
    // nextText is kept in view; TextFadeListener later reads it from there to set the second text.
    this.view = nextText;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    switch (kind) {
      case 0:
        break;
      default:
        break;
    }
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    switch (kind) {
      case 0:
        TextHolder holder = (TextHolder) parent;
        ((TextView) holder.view).setText((String) text);
        ((TextView) holder.view).postDelayed(new TaskRunner(this, 4), 10000L);
        break;
      default:
        TaskRunner runner = new TaskRunner(this, 29);
        ((ViewGroup) text).post(runner);
        break;
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    switch (kind) {
      case 0:
        break;
      default:
        break;
    }
  }

  private void onFadeIn(Animation a) {
  }

  private void onFadeOut(Animation a) {
  }

  private void onSlide(Animation a) {
  }

  private void onReset(Animation a) {
  }

  public ButtonFadeListener(ViewGroup root, View v, SpecialEffect owner) {
    this.kind = 1;
    this.text = root;
    this.view = v;
    this.parent = owner;
  }
}
