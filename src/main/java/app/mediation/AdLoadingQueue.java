package app.mediation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs mediated loads one after another on the main thread, in the order they were enqueued.
 */
public final class AdLoadingQueue {
  public static AdLoadingQueue instance;
  public final Handler handler = new Handler(Looper.getMainLooper());

  /** The slot tags the load, so that cancel(slot) drops it while it waits. */
  public void enqueue(Object slot, int format, Runnable load) {
    handler.postAtTime(load, slot, SystemClock.uptimeMillis());
  }

  public void cancel(Object slot) {
    handler.removeCallbacksAndMessages(slot);
  }
}
