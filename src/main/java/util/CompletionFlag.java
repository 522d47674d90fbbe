package util;

import java.util.concurrent.Callable;

/**
 * A value made once, on the first get(), by its source; done tells whether it is made.
 */
public final class CompletionFlag {
    public final Callable source;
    public volatile boolean done;
    public Object value;

    public CompletionFlag(Callable source) {
        this.source = source;
    }

    public synchronized Object get() {
        if (!done) {
            try {
                value = source.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            done = true;
        }
        return value;
    }
}
