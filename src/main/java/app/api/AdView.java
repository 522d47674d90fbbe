package app.api;

/**
 * Told by a banner whether it holds an ad (setPaused) and when its ad was clicked (pause).
 */
public interface AdView {
  void setPaused(boolean paused);

  void pause();
}
