/*
 * Holds one app alert and converts it to and from protobuf wire bytes. read() fills a new instance
 * field by field from a ProtoParser, and serialize() writes the fields back. The shared
 * defaultInstance also serves as PARSER, so parsing never changes it. isClickable() and
 * hasTwoButtons() both depend only on whether url is non-empty.
 */
package app.proto;

import app.proto.base.ParseException;
import app.proto.base.ProtoParser;

import java.io.ByteArrayOutputStream;

/**
 * The app alert the server hands out (config "app_alert" holds these proto bytes in Base64).
 * actionType picks how it is shown, type how its url opens.
 */
public final class AppAlert implements ProtoParser.Reader {
  public static final AppAlert defaultInstance = new AppAlert();
  public static final ProtoParser.Reader PARSER = defaultInstance;

  public int id;
  public String title = "";
  public String message = "";
  public String ticker = "";
  public String url = "";
  public int type;
  public int actionType;
  public int theme;
  public int flags;
  public int discardAfterSeconds;
  public boolean launcherOnly;
  public String positiveText = "";
  public String negativeText = "";

  /** An alert with a url can be opened; it gets a click action and a second dialog button. */
  public boolean isClickable() {
    return !url.isEmpty();
  }

  public boolean hasTwoButtons() {
    return isClickable();
  }

  @Override
  public Object read(ProtoParser in) throws ParseException {
    AppAlert alert = new AppAlert();
    while (!in.atEnd()) {
      int tag = (int) in.readVarint();
      // Each case is the field number shifted left three bits, ORed with wire type 2 for strings
      // or 0 for varints; for example, 5 << 3 | 2 = 42 is url. Any other tag goes to skip(),
      // including a known field that arrives with an unexpected wire type.
      switch (tag) {
        case 1 << 3: alert.id = (int) in.readVarint(); break;
        case 2 << 3 | 2: alert.title = in.readString(); break;
        case 3 << 3 | 2: alert.message = in.readString(); break;
        case 4 << 3 | 2: alert.ticker = in.readString(); break;
        case 5 << 3 | 2: alert.url = in.readString(); break;
        case 6 << 3: alert.type = (int) in.readVarint(); break;
        case 7 << 3: alert.actionType = (int) in.readVarint(); break;
        case 8 << 3: alert.theme = (int) in.readVarint(); break;
        case 9 << 3: alert.flags = (int) in.readVarint(); break;
        case 10 << 3: alert.discardAfterSeconds = (int) in.readVarint(); break;
        // Any non-zero varint reads as true.
        case 11 << 3: alert.launcherOnly = in.readVarint() != 0; break;
        case 12 << 3 | 2: alert.positiveText = in.readString(); break;
        case 13 << 3 | 2: alert.negativeText = in.readString(); break;
        default: in.skip(tag);
      }
    }
    return alert;
  }

  /**
   * The writers leave out zero numbers and empty strings, so those fields come back as the
   * defaults read() starts from; a false launcherOnly becomes 0 and is dropped.
   */
  public byte[] serialize() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ProtoParser.writeInt(out, 1, id);
    ProtoParser.writeString(out, 2, title);
    ProtoParser.writeString(out, 3, message);
    ProtoParser.writeString(out, 4, ticker);
    ProtoParser.writeString(out, 5, url);
    ProtoParser.writeInt(out, 6, type);
    ProtoParser.writeInt(out, 7, actionType);
    ProtoParser.writeInt(out, 8, theme);
    ProtoParser.writeInt(out, 9, flags);
    ProtoParser.writeInt(out, 10, discardAfterSeconds);
    ProtoParser.writeInt(out, 11, launcherOnly ? 1 : 0);
    ProtoParser.writeString(out, 12, positiveText);
    ProtoParser.writeString(out, 13, negativeText);
    return out.toByteArray();
  }
}
