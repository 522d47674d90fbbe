// Stand-in for the ad server's banner endpoint: answers a request, without network, with one ad named after its slot and placement.
package adserver;

import java.io.ByteArrayOutputStream;

import app.proto.base.ParseException;
import app.proto.base.ProtoParser;

public final class AdServer {
    public static byte[] answer(String path, byte[] request) throws ParseException {
        ProtoParser in = new ProtoParser(request);
        String placement = "";
        long slot = 0;
        while (!in.atEnd()) {
            int tag = (int) in.readVarint();
            if (tag == 7 << 3) {
                slot = in.readVarint();
            } else if (tag == (3 << 3 | 2)) {
                placement = in.readString();
            } else {
                in.skip(tag);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ProtoParser.writeString(out, 1, "Ad " + slot + " " + placement);
        return out.toByteArray();
    }
}
