// Stand-in for WorkManager's Data: a worker's input values by key.
package androidx.work;

import java.util.Map;

public final class Data {
    public final Map a;

    public Data(Map values) {
        a = values;
    }
}
