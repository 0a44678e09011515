package app.tasks;

/**
 * Stand-in for the ads SDK's metrics tracker; ServiceModule only hands it on.
 */
public interface MetricsTracker {
}
