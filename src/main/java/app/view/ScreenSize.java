/*
 * Screen size in dp, plus density dpi. fromDisplay divides the current display's pixel sizes by
 * density and truncates, so 1080 px at density 2.75 gives 392 dp.
 */
package app.view;

import app.util.DisplayUtil;

import android.util.DisplayMetrics;

public final class ScreenSize {
   public int densityDpi;
   public int heightDp;
   public int widthDp;

   public ScreenSize() {
      this.widthDp = 0;
      this.heightDp = 0;
      this.densityDpi = 0;
   }

   public static ScreenSize fromDisplay() {
      DisplayMetrics metrics = DisplayUtil.getContext().getResources().getDisplayMetrics();
      float widthPixels = (float)metrics.widthPixels;
      float density = metrics.density;
      int heightDp = (int)((float)metrics.heightPixels / density);
      int densityDpi = metrics.densityDpi;
      ScreenSize size = new ScreenSize(0);
      size.widthDp = (int)(widthPixels / density);
      size.heightDp = heightDp;
      size.densityDpi = densityDpi;
      return size;
   }

   /**
    * This constructor leaves all three fields at Java's default of zero.
    */
   public ScreenSize(int ignored) {
   }
}
