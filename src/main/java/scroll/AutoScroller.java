package scroll;

import android.view.View;
import android.widget.ListView;

/** Scrolls listView by scrollState's velocity while a touch on targetView drags past an edge. */
public final class AutoScroller {
    public final ScrollState scrollState = new ScrollState();
    public final View targetView;
    public final ListView listView;
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public AutoScroller(View targetView, ListView listView) {
        this.targetView = targetView;
        this.listView = listView;
    }

    /** True while the list can still move the way the velocity points. */
    public boolean shouldAnimate() {
        float velocity = scrollState.velocity;
        return velocity != 0f && listView.canScrollList(velocity > 0f ? 1 : -1);
    }
}
