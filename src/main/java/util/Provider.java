/*
 * Supplies an untyped value on each call to provide.
 */
package util;

public interface Provider {
    Object provide();
}
