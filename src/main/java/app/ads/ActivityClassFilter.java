/*
 * Decides whether an ad event matches a recorded activity: matches first requires the payload's
 * consumed flag to equal the filter's flag, then treats the filter's name as a regular expression
 * against the payload's activity name. Only type 7 events supply their own payload, and any other
 * type is judged against the default payload. The type field only affects toString, where type 1
 * prints the name and the flag.
 */
package app.ads;

import android.app.Activity;

import app.proto.AdEvent;
import app.proto.EventPayload;

public final class ActivityClassFilter implements EventFilter {
  public final boolean flag;
  public final String name;
  public final int type;

  public ActivityClassFilter(boolean flag, Activity activity) {
    this.type = 0;
    this.name = activity.getClass().getName();
    this.flag = flag;
  }

  @Override
  public boolean matches(AdEvent event) {
    // Only events of type 7 carry their own payload; others use the default one.
    int eventType = event.type;
    boolean consumed = (eventType == 7 ? (EventPayload) event.payload : EventPayload.DEFAULT_INSTANCE).consumed;
    if (flag != consumed) {
      return false;
    }
    String activityName = (eventType == 7 ? (EventPayload) event.payload : EventPayload.DEFAULT_INSTANCE).activityName;
    // String.matches needs the whole activity name to match the pattern, and each dot in a stored
    // class name matches any single character.
    return name.matches(activityName);
  }

  @Override
  public String toString() {
    switch (type) {
      case 1:
        return name + " " + flag;
      default:
        return super.toString();
    }
  }

  public ActivityClassFilter(String name, boolean flag, int type) {
    this.type = type;
    this.name = name;
    this.flag = flag;
  }

  public ActivityClassFilter(boolean flag, String name) {
    this.type = 3;
    this.flag = flag;
    this.name = name;
  }
}
