package preload;

import java.util.HashSet;

// Hosts whose requests the game page does not load (ads and trackers), filled by EntryLoadTask.
public final class EntrySet {
    public static final HashSet entries = new HashSet();

    // True for a listed host and for any subdomain of one.
    public static boolean contains(String host) {
        synchronized (entries) {
            while (host != null && host.indexOf('.') >= 0) {
                if (entries.contains(host)) {
                    return true;
                }
                host = host.substring(host.indexOf('.') + 1);
            }
        }
        return false;
    }
}
