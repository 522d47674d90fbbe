package app.enums;

/** Maps an alert's display mode number (1 to 4) to its ordinal, the index into ActionMap. */
public final class ModeMapper {
  public static int map(int number) {
    return number - 1;
  }
}
