package app.ads;

import app.proto.AdEvent;

/** Picks the events a tracked activity applies to. */
public interface EventFilter {
  boolean matches(AdEvent event);
}
