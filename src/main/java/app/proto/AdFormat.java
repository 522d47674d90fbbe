/*
 * Ad formats, each with its wire number: interstitial 1, banner 2.
 */
package app.proto;

public enum AdFormat {
    INTERSTITIAL(1),
    BANNER(2);

    public final int number;

    AdFormat(int number) {
        this.number = number;
    }
}
