/*
 * An insertion-ordered LinkedHashMap; only the one-argument constructor applies the given
 * capacity.
 */
package app.ads;

import java.util.LinkedHashMap;

public final class CacheMap extends LinkedHashMap<Object, Object> {
    public CacheMap(int capacity) {
        super(capacity);
    }

    public CacheMap(int capacity, byte unused) {
        super();
    }
}
