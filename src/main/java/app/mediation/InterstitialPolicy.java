/*
 * Process-wide singleton that allows preloading a unit unless that unit is in the disabled set.
 */
package app.mediation;

import app.api.AdUnit;

import java.util.HashSet;

public final class InterstitialPolicy {
    public static final InterstitialPolicy instance = new InterstitialPolicy();
    /** Units whose preloading is turned off. */
    public final HashSet<AdUnit> disabled = new HashSet<>();

    public synchronized boolean allows(AdUnit unit) {
        return !disabled.contains(unit);
    }
}
