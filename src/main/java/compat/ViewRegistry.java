package compat;

import java.util.WeakHashMap;

/** Per-view state kept by the compat helpers without holding the views alive. */
public final class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap();
}
