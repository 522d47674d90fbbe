package app.ads;

import app.sdk.InterstitialListener;

/** Type 0 runs a scheduled preload; 1 and 2 tell the manager's listener it loaded or failed. */
public final class PreloadTask implements Runnable {
    public final InterstitialManager manager;
    public final int type;

    public PreloadTask(InterstitialManager manager, int type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 0) {
            // The wait is over: the scheduled state gives way so preload() runs.
            synchronized (manager) {
                manager.setState(InterstitialManager.STATE_IDLE);
                manager.preload();
            }
        } else if (type == 1) {
            manager.listener.onInterstitialLoaded();
        } else {
            manager.listener.onInterstitialFailedToLoad(InterstitialListener.NO_FILL);
        }
    }
}
