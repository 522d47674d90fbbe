package app.api;

/**
 * A listener a publisher may hand to a banner's settings.
 */
public interface AdListener {
}
