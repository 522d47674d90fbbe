/*
 * Runnable that reports the app's package name to PingServer when run. The name comes from the
 * context held by DisplayUtil.
 */
package app.ads;

import adserver.PingServer;

import app.util.DisplayUtil;

/** Kind 0 sends the app's ping to the server. */
public final class SchedulerTask implements Runnable {
  public final PingScheduler scheduler;
  public final int kind;

  public SchedulerTask(PingScheduler scheduler, int kind) {
    this.scheduler = scheduler;
    this.kind = kind;
  }

  @Override
  public void run() {
    PingServer.ping(DisplayUtil.getContext().getPackageName());
  }
}
