package checks;

/** Which experiment modes (1..8) are switched on: bit (mode - 1) of mask. */
public final class Flags {
    public static int mask = 0xFF;

    public static boolean isSet(int mode) {
        return (mask & (1 << (mode - 1))) != 0;
    }
}
