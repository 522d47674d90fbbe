package app.ads;

/**
 * What a banner view asks of the controller that fills it.
 */
public interface BannerListener {
  void refresh();

  void onResume();

  void onPause();

  void notifyState();

  void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
