package views;

import java.util.WeakHashMap;

/** The running animators of views, kept without holding the views alive. */
public final class ViewRegistry {
    public static final WeakHashMap animators = new WeakHashMap();
}
