/*
 * Keeps a list of work records and answers whether the constraints of one id hold. Only the
 * network requirement is checked, against the live connection.
 */
package constraints;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import workdb.WorkRecord;

/** The constraints of the tracked work specs: one needing a network is met while one is connected. */
public final class ConstraintsTracker {
    public final Context context;
    public final ArrayList specs = new ArrayList();

    /**
     * taskExecutor and callback are not kept.
     */
    public ConstraintsTracker(Context context, Object taskExecutor, Object callback) {
        this.context = context;
    }

    public final void replace(List records) {
        // replace drops every earlier record, so the list reflects only the latest call.
        specs.clear();
        specs.addAll(records);
    }

    public final boolean areAllConstraintsMet(String id) {
        for (Object spec : specs) {
            WorkRecord record = (WorkRecord) spec;
            if (record.id.equals(id) && record.requiresNetwork) {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // The first record with this id that needs a network decides; no active network
                // counts as unmet.
                return network != null && network.isConnected();
            }
        }
        // Unknown ids, and ids whose records need no network, count as met.
        return true;
    }
}
