package app.ads;

/**
 * Switch table for an alert's display mode: index is the ModeMapper ordinal, value the branch
 * ActivityTask takes (1 dialog, 2 bottom slider, 3 notification, 4 idle-time web view).
 */
public final class ActionMap {
  public static final int[] mapping = {1, 2, 3, 4};
}
