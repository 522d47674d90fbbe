package app.proto;

/**
 * Builds an AdRequestProto; a change after build() goes to a copy, leaving the built one as is.
 */
public final class AdRequestBuilder {
  public AdRequestProto instance = new AdRequestProto();
  public boolean built;

  public void copyOnWrite() {
    if (built) {
      instance = instance.copy();
      built = false;
    }
  }

  public void setPlacement(String placement) {
    copyOnWrite();
    instance.bitField |= 4;
    instance.placement = placement;
  }

  public Object build() {
    built = true;
    return instance;
  }
}
