package app.ads;

import android.content.Context;

import app.util.ResultListener;
import app.util.ValueCallback;

/**
 * Turns a cached answer into a banner host for the controller's callback; a failed load (null)
 * gives none.
 */
public final class CacheLoadCallback implements ResultListener {
  public final ValueCallback callback;
  public final Context context;
  public final AdConfig2 config;

  public CacheLoadCallback(ValueCallback callback, Context context, AdConfig2 config) {
    this.callback = callback;
    this.context = context;
    this.config = config;
  }

  @Override
  public void accept(Object result) {
    BannerAdHost host = null;
    if (result != null) {
      host = new BannerAdHost(config, context);
      host.ads = ((CachedResponse) result).response.ads;
    }
    callback.accept(host);
  }
}
