package work;

/** A worker's result: to be run again later. */
public final class ResultRetry {
}
