package app.ads;

/** One open ad: registered by id while open; state is the last event TaskHelper recorded. */
public final class AdSession {
    public static final int STATE_CLOSED = 5;
    public static final int STATE_ERROR = 6;

    public final int adId;
    public int state;

    public AdSession(int adId) {
        this.adId = adId;
        synchronized (AdRegistry.class) {
            AdRegistry.ads.put(adId, this);
        }
    }

    public void close() {
        TaskHelper.show(this, STATE_CLOSED);
        synchronized (AdRegistry.class) {
            AdRegistry.ads.remove(adId);
        }
    }

    public static void handleError(AdSession session) {
        session.close();
        session.state = STATE_ERROR;
    }
}
