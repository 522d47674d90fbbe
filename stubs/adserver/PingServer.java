// Stand-in for the ad server's ping endpoint: takes each ping without network and keeps the package name it came from.
package adserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PingServer {
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public static void ping(String packageName) {
        received.add(packageName);
    }
}
