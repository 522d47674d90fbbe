package app.services;

/** Thrown when the services holding the advertising id are not installed. */
public final class NotAvailableException extends Exception {
    public NotAvailableException(String message) {
        super(message);
    }
}
