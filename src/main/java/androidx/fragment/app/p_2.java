package androidx.fragment.app;

import java.util.ArrayList;

/**
 * A fragment host: D queues its fragment transactions until I() runs them.
 */
public class p_2 {
    public final Transactions D = new Transactions();

    public static final class Transactions {
        public final ArrayList<Runnable> pending = new ArrayList<>();

        /** Runs every queued transaction, including ones queued meanwhile; true if any ran. */
        public boolean I() {
            boolean ran = false;
            while (!pending.isEmpty()) {
                pending.remove(0).run();
                ran = true;
            }
            return ran;
        }
    }
}
