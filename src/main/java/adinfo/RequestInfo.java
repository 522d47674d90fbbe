package adinfo;

/**
 * The signals of the adapter's last request; the adapter keeps one.
 */
public final class RequestInfo {
}
