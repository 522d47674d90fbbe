package app.ads;

/** State of the idle-time web view alerts: the manager whose page is on screen, if any. */
public final class AlertIdleState {
  public AlertWebViewManager shown;
}
