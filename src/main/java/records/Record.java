package records;

/** A row to insert: its key (a preference key or a tag) and value (a long or a work spec id). */
public final class Record {
    public final String key;
    public final Object value;

    public Record(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
