package factory;

/** The key that tells one API's clients from another's. */
public final class ClientFactory {
}
