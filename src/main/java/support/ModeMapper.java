package support;

/**
 * Modes are numbered from 1; each one's bit in a flag word sits at its number less one.
 */
public final class ModeMapper {
    public static int index(int mode) {
        return mode - 1;
    }
}
