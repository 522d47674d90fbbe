/*
 * Runnable that calls load() on its ad; run() never reads type.
 */
package app.mediation;

/** Type 0: loads the ad. */
public final class InterstitialLoadTask implements Runnable {
    public final InterstitialAd ad;
    public final int type;

    public InterstitialLoadTask(InterstitialAd ad, int type) {
        this.ad = ad;
        this.type = type;
    }

    @Override
    public void run() {
        ad.load();
    }
}
