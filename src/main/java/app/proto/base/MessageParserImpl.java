package app.proto.base;

/** Parses wire bytes into a message with the type's reader. */
public final class MessageParserImpl implements MessageParser {
  public final ProtoParser.Reader reader;

  public MessageParserImpl(ProtoParser.Reader reader) {
    this.reader = reader;
  }

  @Override
  public MessageParser getParser() {
    return this;
  }

  public Object parse(byte[] bytes) throws ParseException {
    return ProtoParser.parse(reader, bytes);
  }
}
