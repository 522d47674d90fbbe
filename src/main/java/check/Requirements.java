/*
 * Null check that throws NullPointerException carrying the caller's message, and otherwise returns
 * the value unchanged so it can be used inline.
 */
package check;

public final class Requirements {
    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
