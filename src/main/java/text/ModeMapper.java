/*
 * Text-mode helpers that list one-based mode numbers and start string builders.
 */
package text;

public final class ModeMapper {
    /** The modes 1..count, in order. */
    public static int[] modes(int count) {
        // A count of 3 gives {1, 2, 3}. A count of 0 gives an empty array, and a negative count
        // throws.
        int[] modes = new int[count];
        for (int i = 0; i < count; i++) {
            modes[i] = i + 1;
        }
        return modes;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
