package androidx.fragment.app;

/** A special effect of a fragment transition or on a fragment's view; complete() completes it once and runs its end action. */
public final class SpecialEffect {
    public final Runnable onComplete;
    public boolean completed;

    public SpecialEffect(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public void complete() {
        if (!completed) {
            completed = true;
            onComplete.run();
        }
    }
}
