package app.proto.base;

/** Gives the parser of a message type. */
public interface MessageParser {
  MessageParser getParser();
}
