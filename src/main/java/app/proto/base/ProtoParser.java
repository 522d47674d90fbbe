package app.proto.base;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Reads and writes the protobuf wire format for the few messages the SDK keeps as bytes. */
public final class ProtoParser {
  /** A message type that reads one message of its kind from the wire. */
  public interface Reader {
    Object read(ProtoParser in) throws ParseException;
  }

  public final byte[] data;
  public int pos;

  public ProtoParser(byte[] data) {
    this.data = data;
  }

  public static Object parse(Reader reader, byte[] bytes) throws ParseException {
    if (bytes == null) {
      throw new ParseException("no data");
    }
    return reader.read(new ProtoParser(bytes));
  }

  public boolean atEnd() {
    return pos >= data.length;
  }

  public long readVarint() throws ParseException {
    long value = 0;
    for (int shift = 0; shift < 64; shift += 7) {
      if (pos >= data.length) {
        throw new ParseException("truncated varint");
      }
      byte b = data[pos++];
      value |= (long) (b & 0x7f) << shift;
      if ((b & 0x80) == 0) {
        return value;
      }
    }
    throw new ParseException("malformed varint");
  }

  public String readString() throws ParseException {
    int length = advance((int) readVarint());
    return new String(data, pos - length, length, StandardCharsets.UTF_8);
  }

  /** Skips the field whose tag was just read; field number 0 and unknown wire types are errors. */
  public void skip(int tag) throws ParseException {
    if (tag >>> 3 == 0) {
      throw new ParseException("invalid tag " + tag);
    }
    switch (tag & 7) {
      case 0:
        readVarint();
        return;
      case 1:
        advance(8);
        return;
      case 2:
        advance((int) readVarint());
        return;
      case 5:
        advance(4);
        return;
      default:
        throw new ParseException("invalid wire type in tag " + tag);
    }
  }

  private int advance(int length) throws ParseException {
    if (length < 0 || length > data.length - pos) {
      throw new ParseException("truncated field");
    }
    pos += length;
    return length;
  }

  public static void writeVarint(ByteArrayOutputStream out, long value) {
    while ((value & ~0x7fL) != 0) {
      out.write((int) (value & 0x7f) | 0x80);
      value >>>= 7;
    }
    out.write((int) value);
  }

  /** Writes a varint field; 0 is the default and is left out, as proto3 does. */
  public static void writeInt(ByteArrayOutputStream out, int field, long value) {
    if (value != 0) {
      writeVarint(out, field << 3);
      writeVarint(out, value);
    }
  }

  public static void writeString(ByteArrayOutputStream out, int field, String value) {
    if (value != null && !value.isEmpty()) {
      byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
      writeVarint(out, field << 3 | 2);
      writeVarint(out, bytes.length);
      out.write(bytes, 0, bytes.length);
    }
  }
}
