/*
 * Stores a map's keys in slots, with a read-only guard and a key iterator. Writers call
 * prepareForWrite first, which throws once the store is marked read-only. Removal clears a slot
 * and marks it negative. The iterator walks indices upward through the base class's cursor and
 * steps over removed slots after each key.
 */
package app.collections;

import app.ads.BaseMapIterator;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Slots 0 to size - 1 of a map's keys; presence[i] is the key's hash, or negative where the
 * slot's entry was removed.
 */
public final class HashMapStore {
    public final Object[] keys;
    public final int[] presence;
    public int size;
    public boolean readOnly;

    public HashMapStore(int capacity) {
        keys = new Object[capacity];
        presence = new int[capacity];
    }

    public void prepareForWrite() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    public void removeAt(int index) {
        keys[index] = null;
        presence[index] = -1;
    }

    public Iterator<Object> keyIterator() {
        return new KeyIterator(this);
    }

    static final class KeyIterator extends BaseMapIterator implements Iterator<Object> {
        KeyIterator(HashMapStore store) {
            super(store);
        }

        @Override
        public Object next() {
            HashMapStore store = (HashMapStore) getMap();
            int index = getNextIndex();
            // Reaching size means no slot is left; for example, with size 3, a next index of 3
            // throws.
            if (index >= store.size) {
                throw new NoSuchElementException();
            }
            setLastIndex(index);
            setNextIndex(index + 1);
            // The cursor moves past removed slots now, so the next call starts at the next
            // remaining key.
            skipEmptySlots();
            return store.keys[index];
        }
    }
}
