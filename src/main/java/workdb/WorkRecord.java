package workdb;

/** A stored work spec: its id and its constraint. */
public final class WorkRecord {
    public final String id;
    public final boolean requiresNetwork;

    public WorkRecord(String id, boolean requiresNetwork) {
        this.id = id;
        this.requiresNetwork = requiresNetwork;
    }
}
