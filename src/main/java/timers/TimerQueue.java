package timers;

import java.util.PriorityQueue;

/** Tasks due at System.nanoTime deadlines, run by the TaskRunner 27 loop. */
public final class TimerQueue {
    public final PriorityQueue queue = new PriorityQueue(11, (a, b) -> Long.compare((Long) ((Object[]) a)[0], (Long) ((Object[]) b)[0]));

    public final synchronized void schedule(Runnable task, long deadline) {
        queue.add(new Object[]{deadline, task});
        notifyAll();
    }

    // Runs the first task if due (0); else -1 when none is left, or the nanoseconds to wait.
    public final long runDueTasks(long now) {
        Object[] head;
        synchronized (this) {
            head = (Object[]) queue.peek();
            if (head == null) {
                return -1L;
            }
            long wait = (Long) head[0] - now;
            if (wait > 0L) {
                return wait;
            }
            queue.poll();
        }
        ((Runnable) head[1]).run();
        return 0L;
    }
}
