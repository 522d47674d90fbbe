package app.ads;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** The bottom sliders shown for the current alert, and what they share. */
public final class AlertViews {
  public static final Handler handler = new Handler(Looper.getMainLooper());
  public static ArrayList<WeakReference<View>> views;
  /** Sliders slide in until the first slide-in animation ends. */
  public static boolean animated = true;

  /** A background of the given colour that turns pressedColor while pressed. */
  public static Drawable createBackground(int color, int pressedColor) {
    StateListDrawable drawable = new StateListDrawable();
    drawable.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
    drawable.addState(new int[0], new ColorDrawable(color));
    return drawable;
  }
}
