package futures;

/** A FutureResult completed from outside; the first completion wins. */
public final class StateSink extends FutureResult {
    public final boolean set(Object value) {
        return complete(value, null);
    }

    public final boolean setException(Throwable error) {
        return complete(null, error);
    }
}
