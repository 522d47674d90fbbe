/*
 * Enumerates the ad kinds; OFFERWALL is the only one.
 */
package app.model;

public enum AdKind {
    OFFERWALL
}
