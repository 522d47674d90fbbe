package app.ads.bridge;

/** An object whose role is chosen by a type number over a value it holds. */
public interface ValueHolder {
}
