package app.ads;

import android.app.Activity;

// Mode 0 tracks the activity with a filter expecting true, any other mode with one expecting false.
public final class DialogRunnable implements Runnable {
  public final int mode;

  public final Activity activity;

  public DialogRunnable(Activity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0: {
        Activity activity = this.activity;
        // Both modes track event type 2 for this activity's class; only the expected consumed flag
        // differs.
        AlertTrackerHolder.tracker.track(activity, 2, new ActivityClassFilter(true, activity));
        break;
      }
      default: {
        Activity activity = this.activity;
        AlertTrackerHolder.tracker.track(activity, 2, new ActivityClassFilter(false, activity));
      }
    }
  }
}
