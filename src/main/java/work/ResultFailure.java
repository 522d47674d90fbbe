package work;

/** A worker's result: failed, not to be retried. */
public final class ResultFailure {
}
