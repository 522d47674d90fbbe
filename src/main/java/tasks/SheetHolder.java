package tasks;

/** A bottom sheet's insets listener state: its behavior, and whether the gesture inset is taken. */
public final class SheetHolder {
    public final Object behavior;
    public final boolean pending;

    public SheetHolder(Object behavior, boolean pending) {
        this.behavior = behavior;
        this.pending = pending;
    }
}
