/*
 * Moves a captured view to a target with an OverScroller. smoothSlideViewTo starts the scroll and
 * sets state 2, and each continueSettling call moves the view to the scroller's current point
 * until it finishes and the state goes to 0.
 */
package drag;

import android.content.Context;
import android.view.View;
import android.widget.OverScroller;

/** Slides a view to a target, a step per continueSettling call; drag state 2 settling, 0 idle. */
public final class DragHelper {
    public final OverScroller scroller;
    public View capturedView;
    public int dragState;

    public DragHelper(Context context) {
        scroller = new OverScroller(context);
    }

    public final void smoothSlideViewTo(View view, int left, int top) {
        capturedView = view;
        // Deltas are target minus current position; for example, left 10 going to 110 gives dx
        // 100.
        scroller.startScroll(view.getLeft(), view.getTop(), left - view.getLeft(), top - view.getTop());
        setDragState(2);
    }

    public final boolean continueSettling() {
        if (dragState == 2) {
            scroller.computeScrollOffset();
            // Offsets by the gap between the scroller's position and the view's, so the view lands
            // on the scroller's coordinates wherever it was before.
            capturedView.offsetLeftAndRight(scroller.getCurrX() - capturedView.getLeft());
            capturedView.offsetTopAndBottom(scroller.getCurrY() - capturedView.getTop());
            // The last frame is applied before going idle, so the final call returns false with
            // the view at the target.
            if (scroller.isFinished()) {
                setDragState(0);
            }
        }
        // True means call again; false when idle or when no slide was started.
        return dragState == 2;
    }

    public final void setDragState(int state) {
        dragState = state;
    }
}
