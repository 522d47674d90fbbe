package app.services;

/** Thrown when the services holding the advertising id are installed but need an update. */
public final class RepairableException extends Exception {
}
