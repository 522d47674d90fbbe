package app.ads;

import java.util.ArrayList;

/**
 * The listeners of a page, with room for the given number at first.
 */
public final class ListenerHolder {
    public final ArrayList<Object> listeners;

    public ListenerHolder(int capacity) {
        this.listeners = new ArrayList<>(capacity);
    }
}
