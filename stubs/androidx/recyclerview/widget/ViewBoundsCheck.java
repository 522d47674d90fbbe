// Stand-in for RecyclerView's ViewBoundsCheck: the layout callback and the bound flags test.
package androidx.recyclerview.widget;

import android.view.View;

public class ViewBoundsCheck {
    public interface Callback {
        View getChildAt(int index);

        int getParentStart();

        int getParentEnd();

        int getChildStart(View view);

        int getChildEnd(View view);
    }

    // One 4-bit group per comparison (child start/start, start/end, end/start, end/end against the
    // parent): bit 1 accepts greater, 2 equal, 4 less; an empty group is not tested.
    public static class BoundFlags {
        public int mBoundFlags, mRvStart, mRvEnd, mChildStart, mChildEnd;

        public boolean boundsMatch() {
            int[] pairs = {mChildStart, mRvStart, mChildStart, mRvEnd, mChildEnd, mRvStart, mChildEnd, mRvEnd};
            for (int i = 0; i < 4; i++) {
                int wanted = (mBoundFlags >> (i * 4)) & 7;
                int a = pairs[i * 2];
                int b = pairs[i * 2 + 1];
                int found = a > b ? 1 : a == b ? 2 : 4;
                if (wanted != 0 && (wanted & found) == 0) {
                    return false;
                }
            }
            return true;
        }
    }
}
