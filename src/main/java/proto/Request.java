package proto;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import signing.Message;

/**
 * The offerwall page's request: where it was opened from and the app's analytics text, with the
 * sign fields. Its bytes are the fields in order.
 */
public final class Request extends Message {
    public int source = -1;
    public String analytics;

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(flags);
            out.writeLong(signedTimestamp);
            out.writeInt(signedVersion);
            out.writeLong(time);
            out.writeInt(source);
            out.writeUTF(analytics == null ? "" : analytics);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
