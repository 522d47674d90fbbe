package signing;

/** A request message with its sign flags (16 stamped, 32 versioned) and its creation time. */
public class Message implements Cloneable {
    public int flags;
    public long signedTimestamp;
    public int signedVersion;
    public long time = System.currentTimeMillis();

    public long getTimeValue() {
        return time;
    }

    public Message copy() {
        try {
            return (Message) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
