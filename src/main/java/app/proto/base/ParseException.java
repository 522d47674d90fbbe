package app.proto.base;

import java.io.IOException;

/** Thrown when stored proto bytes do not follow the wire format. */
public final class ParseException extends IOException {
  public ParseException(String message) {
    super(message);
  }
}
