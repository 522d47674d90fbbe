/*
 * Decodes the banner response. PARSER wraps a template instance whose read() builds a fresh
 * AdResponse, adds each field-1 string to ads and skips every other field.
 */
package app.proto;

import java.util.ArrayList;
import java.util.List;

import app.proto.base.MessageParserImpl;
import app.proto.base.ParseException;
import app.proto.base.ProtoParser;

/**
 * The ad server's answer to a banner request: the texts of its ads (field 1, repeated).
 */
public final class AdResponse implements ProtoParser.Reader {
  public static final MessageParserImpl PARSER = new MessageParserImpl(new AdResponse());
  public final List<String> ads = new ArrayList<>();

  public boolean isEmpty() {
    return ads.isEmpty();
  }

  @Override
  public Object read(ProtoParser in) throws ParseException {
    AdResponse response = new AdResponse();
    while (!in.atEnd()) {
      int tag = (int) in.readVarint();
      // Tag 10 is field 1 with wire type 2 (length-delimited). Each occurrence of this repeated
      // field appends one entry.
      if (tag == (1 << 3 | 2)) {
        response.ads.add(in.readString());
      } else {
        in.skip(tag);
      }
    }
    return response;
  }
}
