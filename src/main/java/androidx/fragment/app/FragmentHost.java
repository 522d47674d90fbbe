package androidx.fragment.app;

import java.util.ArrayList;

/**
 * A fragment host: transactions queues its fragment transactions until execPendingActions() runs them.
 */
public class FragmentHost {
    public final Transactions transactions = new Transactions();

    public static final class Transactions {
        public final ArrayList<Runnable> pending = new ArrayList<>();

        /** Runs every queued transaction, including ones queued meanwhile; true if any ran. */
        public boolean execPendingActions() {
            boolean ran = false;
            while (!pending.isEmpty()) {
                pending.remove(0).run();
                ran = true;
            }
            return ran;
        }
    }
}
