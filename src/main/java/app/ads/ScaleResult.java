/*
 * Mutable holder for a single float scale, which starts at 0.
 */
package app.ads;

public final class ScaleResult {
    public float scale;
}
