package app.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's pings one after another on a thread of their own. */
public final class PingScheduler {
  private static PingScheduler instance;

  public final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "ping");
    thread.setDaemon(true);
    return thread;
  });

  public static synchronized PingScheduler getInstance() {
    if (instance == null) {
      instance = new PingScheduler();
    }
    return instance;
  }
}
