package app.measurement;

import android.content.ComponentName;

/**
 * Stand-in for the measurement service's connector: the bound service, null once disconnected.
 */
public class ServiceConnector {
    public final ServiceHost host;
    public MeasurementService service;
    public ComponentName disconnectedFrom;
    public int timeoutResets;

    public ServiceConnector(ServiceHost host, MeasurementService service) {
        this.host = host;
        this.service = service;
    }

    public void resetTimeout() {
        timeoutResets++;
    }

    public static void onDisconnected(ServiceConnector connector, ComponentName name) {
        connector.service = null;
        connector.disconnectedFrom = name;
    }
}
