// Stand-in for WorkManager's Data: a worker's input values by key.
package androidx.work;

import java.util.Map;

public final class Data {
    public final Map values;

    public Data(Map values) {
        this.values = values;
    }
}
