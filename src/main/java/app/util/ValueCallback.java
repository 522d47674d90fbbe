package app.util;

/** Receives a value once it is known. */
public interface ValueCallback {
  void accept(Object value);
}
