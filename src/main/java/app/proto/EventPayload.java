package app.proto;

/** Payload of an activity event: the activity name pattern and whether the event was consumed. */
public final class EventPayload {
  public static final EventPayload DEFAULT_INSTANCE = new EventPayload(false, "");

  public final boolean consumed;
  public final String activityName;

  public EventPayload(boolean consumed, String activityName) {
    this.consumed = consumed;
    this.activityName = activityName;
  }
}
