// Stand-in for the ad server's settings endpoint: answers every app with no remote overrides.
package adserver;

import java.util.HashMap;
import java.util.Map;

public final class SettingsServer {
    public static Map<String, String> settings(String packageName) {
        return new HashMap<>();
    }
}
