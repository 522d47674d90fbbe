package app.proto;

import java.io.ByteArrayOutputStream;

import app.proto.base.ProtoParser;

/**
 * The banner ad request: bit 2 of bitField marks the format (field 2), 4 the placement
 * (field 3), 0x40 the slot (field 7). Only marked fields are written.
 */
public final class AdRequestProto {
  public int bitField;
  public int format;
  public String placement = "";
  public int slot;

  public static AdRequestBuilder newBuilder() {
    return new AdRequestBuilder();
  }

  public AdRequestProto copy() {
    AdRequestProto copy = new AdRequestProto();
    copy.bitField = bitField;
    copy.format = format;
    copy.placement = placement;
    copy.slot = slot;
    return copy;
  }

  public byte[] serialize() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if ((bitField & 2) != 0) {
      ProtoParser.writeInt(out, 2, format);
    }
    if ((bitField & 4) != 0) {
      ProtoParser.writeString(out, 3, placement);
    }
    if ((bitField & 0x40) != 0) {
      ProtoParser.writeInt(out, 7, slot);
    }
    return out.toByteArray();
  }
}
