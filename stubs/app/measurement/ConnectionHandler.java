package app.measurement;

/**
 * Stand-in for the measurement service's connection handler: the connector it reports to.
 */
public class ConnectionHandler {
    public final ServiceConnector connector;

    public ConnectionHandler(ServiceConnector connector) {
        this.connector = connector;
    }
}
