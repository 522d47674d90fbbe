package app.ads;

// A mutable boolean holder.
public final class BooleanHolder {
  /**
   * Starts false, as Java defaults boolean fields.
   */
  public boolean consumed;
}
