package app.api;

/**
 * The kind of screen an interstitial asks for. The program names none, so it stays null.
 */
public enum ScreenType {
}
