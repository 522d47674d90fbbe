package app.ads;

public final class TaskHelper {
    /** Records event on the ad's session; an ad no longer open is left alone. */
    public static void show(AdSession ad, int event) {
        if (ad != null) {
            ad.state = event;
        }
    }
}
