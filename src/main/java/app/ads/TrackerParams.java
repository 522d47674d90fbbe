package app.ads;

/** Extra values tracked with an activity event; kind 0 carries the time since the last combined report. */
public final class TrackerParams {
  public final int kind;
  public long elapsed;

  public TrackerParams(int kind) {
    this.kind = kind;
  }
}
