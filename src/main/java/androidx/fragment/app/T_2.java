package androidx.fragment.app;

/**
 * A pending effect on a fragment's view: a() completes it, running its completion once.
 */
public class T_2 {
    public final Runnable completion;
    public boolean completed;

    public T_2(Runnable completion) {
        this.completion = completion;
    }

    public void a() {
        if (!completed) {
            completed = true;
            completion.run();
        }
    }
}
