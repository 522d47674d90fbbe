package app.proto;

/** A tracked SDK event; events of type 7 carry an EventPayload, the others none. */
public final class AdEvent {
  public int type;
  public Object payload;

  public AdEvent(int type, Object payload) {
    this.type = type;
    this.payload = payload;
  }
}
