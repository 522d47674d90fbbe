package dispatch;

/** Hears the install referrer service's reply code. */
public interface DispatchListener {
    void onReferrerResponse(int responseCode);
}
