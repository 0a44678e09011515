package app.measurement;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the measurement service's app record: its id, user properties and resets.
 */
public class AppDescriptor {
    public final String appId;
    public final Map<String, Object> properties = new HashMap<>();
    public int resets;

    public AppDescriptor(String appId) {
        this.appId = appId;
    }
}
