package app.util;

/** Receives the result of a load. */
public interface ResultListener {
  void accept(Object result);
}
