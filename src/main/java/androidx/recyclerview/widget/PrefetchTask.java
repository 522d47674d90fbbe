package androidx.recyclerview.widget;

/**
 * One prefetch task: whether it is immediate, the view's velocity, the distance to the item and the list.
 */
public final class PrefetchTask {
    public boolean immediate;
    public int viewVelocity;
    public int distanceToItem;
    public RecyclerView view;
}
