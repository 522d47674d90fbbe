package androidx.recyclerview.widget;

/**
 * One prefetch task: a is immediate, b the view's velocity, c the distance to the item, d the list.
 */
public final class o_2 {
    public boolean a;
    public int b;
    public int c;
    public RecyclerView d;
}
