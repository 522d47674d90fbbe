package app.ads;

import android.app.Activity;

import java.util.ArrayList;

/** Holds the tracker that records activity events with their params or filter. */
public final class AlertTrackerHolder {
  public static final AlertTrackerHolder tracker = new AlertTrackerHolder();

  /** One entry per track call: the activity's class name, the event type and its params. */
  public final ArrayList<Object[]> tracked = new ArrayList<>();

  public synchronized void track(Activity activity, int type, Object params) {
    tracked.add(new Object[] {activity.getClass().getName(), type, params});
  }
}
