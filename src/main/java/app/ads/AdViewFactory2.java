/*
 * Abstract source of ad views, with a static helper that maps a pixel width and height to the size
 * code passed to createAdView.
 */
package app.ads;

import appset.AppSetApi;
import app.util.DisplayUtil;

public abstract class AdViewFactory2 {

    /**
     * A width of at least 200 dp gives 1 whatever the height; a zero dimension gives 3; 100 by 40
     * dp gives 3 because the height is below 50 dp.
     */
    public static int chooseAdSize(final int width, final int height) {
        if (width != 0 && height != 0) {
            if (width >= DisplayUtil.dpToPx(200.0F)) {
                return 1;
            }
            if (width >= DisplayUtil.dpToPx(50.0F) && height >= DisplayUtil.dpToPx(50.0F)) {
                return 2;
            }
        }
        return 3;
    }

    public abstract AppSetApi createAdView(int size, int i);
}
