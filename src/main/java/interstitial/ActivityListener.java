package interstitial;

/** Told of its activity's pause, resume and destruction. */
public interface ActivityListener {
    void onPause();

    void onResume();

    void onDestroy();
}
