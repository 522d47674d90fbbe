package app.ads;

/** Kind 0 reports a pdn value as an SDK event. */
public final class ReportTask implements Runnable {
    public final String value;
    public final int kind;

    public ReportTask(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        ConfigStore.logEvent("pdn_" + value);
    }
}
