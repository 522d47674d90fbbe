/*
 * Checks that HashMapStore's key iterator skips unused slots and refuses a second remove without a
 * call to next.
 */
package app.ads;

import static org.junit.Assert.*;

import app.collections.HashMapStore;
import java.util.Iterator;
import org.junit.Test;

public class BaseMapIteratorTest {
    @Test
    public void skipsEmptySlotsAndRefusesSecondRemove() {
        HashMapStore store = new HashMapStore(4);
        store.size = 4;
        for (int i = 0; i < 4; i++) {
            store.keys[i] = i;
            // Slots 0 and 2 get -1 and slots 1 and 3 get 0; only keys 1 and 3 come back.
            store.presence[i] = i % 2 - 1;
        }
        Iterator<Object> keys = store.keyIterator();
        assertEquals(1, keys.next());
        keys.remove();
        assertThrows(IllegalStateException.class, keys::remove);
        assertEquals(3, keys.next());
        assertFalse(keys.hasNext());
    }
}
