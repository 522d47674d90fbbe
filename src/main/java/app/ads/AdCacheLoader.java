/*
 * Loads an ad response for a CacheKey in the background and stores it in the shared PendingCache.
 * load runs first: it turns the key's format, slot and placement into a request, sends it through
 * the request signer and parses the reply. onLoaded then receives that result, wraps it, records a
 * cache entry and hands it to every listener waiting on the same key. The PendingCache's entries
 * and waiting maps are the state shared with the code that started the load.
 */
package app.ads;

import android.text.TextUtils;

import java.util.List;

import app.cache.PendingCache;
import app.proto.AdFormat;
import app.proto.AdRequestBuilder;
import app.proto.AdRequestProto;
import app.proto.AdResponse;
import app.proto.base.MessageParser;
import app.proto.base.MessageParserImpl;
import app.remote.RequestSigner;
import app.util.AsyncLoader;
import app.util.ResultListener;

/**
 * Async task that loads the ad response for a cache key.
 */
public final class AdCacheLoader extends AsyncLoader {
  public final PendingCache pendingCache;
  public final CacheKey key;

  public AdCacheLoader(PendingCache pendingCache, CacheKey key) {
    this.pendingCache = pendingCache;
    this.key = key;
  }

  @Override
  public Object load() {
    AdRequestBuilder builder = AdRequestProto.newBuilder();
    AdFormat format = key.format;
    if (format != null) {
      builder.copyOnWrite();
      AdRequestProto request = builder.instance;
      // Bit 2 marks the format as set, and the slot below uses bit 0x40 the same way; copyOnWrite
      // is called before each direct write to the builder's instance.
      request.bitField |= 2;
      request.format = format.number;
    }
    Integer slot = key.slot;
    if (slot != null) {
      int slotValue = slot;
      builder.copyOnWrite();
      AdRequestProto request = builder.instance;
      request.bitField |= 0x40;
      request.slot = slotValue;
    }
    String placement = key.placement;
    if (!TextUtils.isEmpty(placement)) {
      builder.setPlacement(placement);
    }
    AdResponse response = null;
    try {
      RequestSigner signer = ServiceLocator.requestSigner();
      AdRequestProto request = (AdRequestProto) builder.build();
      MessageParser parser = AdResponse.PARSER.getParser();
      // A null reply gives a null response, the same result as any exception thrown while sending
      // or parsing.
      byte[] bytes = signer.send(request, "ba");
      response = (AdResponse) (bytes == null ? null : ((MessageParserImpl) parser).parse(bytes));
    } catch (Exception e) {
      // Any failure leaves the response null.
    }
    return response;
  }

  @Override
  public void onLoaded(Object result) {
    // Cache the result unless it is empty, and notify waiting listeners.
    final AdResponse response = (AdResponse) result;
    final PendingCache responseCache = pendingCache;
    CachedResponse wrappedResponse = response == null ? null
        : new CachedResponse(responseCache, response);
    CacheKey cacheKey = key;
    // A null response is still cached, with the shorter expiry of CacheEntry, so a failed load is
    // remembered; only a non-null response that reports itself empty is kept out of entries.
    if (wrappedResponse == null || !wrappedResponse.response.isEmpty()) {
      responseCache.entries.put(cacheKey, new CacheEntry(wrappedResponse));
    }
    // Removing the waiting list means the listeners registered for this key are notified by this
    // load once.
    List<ResultListener> listeners =
        (List<ResultListener>) responseCache.waiting.remove(cacheKey);
    for (ResultListener l : listeners) {
      l.accept(wrappedResponse);
    }
  }
}
