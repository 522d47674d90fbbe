package app.ads;

import java.util.ArrayList;
import java.util.HashMap;

/** The idle-time web view managers alive and the alert state they run under. */
public final class AlertCache {
  public static final HashMap<String, AlertIdleState> states = new HashMap<>();
  public static final ArrayList<AlertWebViewManager> views = new ArrayList<>();
}
