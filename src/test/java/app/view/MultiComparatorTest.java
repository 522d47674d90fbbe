/*
 * Checks five modes of MultiComparator, chosen by the constructor argument: views, strings,
 * prefetch tasks, sorted entries and a second view order.
 */
package app.view;

import static org.junit.Assert.assertEquals;

import android.view.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PrefetchTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import support.SortedEntry;

@RunWith(RobolectricTestRunner.class)
public class MultiComparatorTest {
    View low = new View(RuntimeEnvironment.getApplication()), high = new View(low.getContext());

    /**
     * Builds two prefetch tasks from immediate, velocity and distance values; only x may lack a
     * RecyclerView.
     */
    int tasks(boolean a, int b, int c, boolean list, boolean a2, int b2, int c2) {
        PrefetchTask x = new PrefetchTask(), y = new PrefetchTask();
        x.immediate = a; x.viewVelocity = b; x.distanceToItem = c; x.view = list ? new RecyclerView(low.getContext()) : null;
        y.immediate = a2; y.viewVelocity = b2; y.distanceToItem = c2; y.view = new RecyclerView(low.getContext());
        return new MultiComparator(2).compare(x, y);
    }

    @Test
    public void fiveOrders() {
        low.setTop(30);
        low.setZ(1f);
        high.setZ(5f);
        assertEquals(-30, new MultiComparator(0).compare(high, low));
        assertEquals(1, new MultiComparator(1).compare("b", "a"));
        // With equal immediacy, the velocity difference 9-5 = 4 decides; equal velocity falls back
        // to distance, 3-1 = 2. A non-immediate or viewless x sorts after with 1, and immediate
        // before non-immediate gives -1.
        assertEquals(4, tasks(true, 5, 3, true, true, 9, 1));
        assertEquals(2, tasks(true, 5, 3, true, true, 5, 1));
        assertEquals(1, tasks(false, 9, 0, true, true, 0, 9));
        assertEquals(-1, tasks(true, 0, 0, true, false, 0, 0));
        assertEquals(1, tasks(true, 9, 0, false, false, 0, 9));
        SortedEntry entry = new SortedEntry();
        entry.rank = 4;
        // Entries compare by rank difference: 0-4 = -4.
        assertEquals(-4, new MultiComparator(3).compare(new SortedEntry(), entry));
        assertEquals(-1, new MultiComparator(4).compare(high, low));
    }
}
