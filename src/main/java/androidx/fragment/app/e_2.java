package androidx.fragment.app;

/** One special effect of a fragment transition; f() completes it once and runs its end action. */
public final class e_2 {
    public final Runnable onComplete;
    public boolean completed;

    public e_2(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public void f() {
        if (!completed) {
            completed = true;
            onComplete.run();
        }
    }
}
