package app.tasks;

/**
 * Stand-in for the ads SDK's module that provides the metrics tracker it was given.
 */
public class MetricsTrackerModule implements InstanceProvider {
    public final MetricsTracker metricsTracker;

    public MetricsTrackerModule(MetricsTracker metricsTracker) {
        this.metricsTracker = metricsTracker;
    }

    @Override
    public MetricsTracker create() {
        return metricsTracker;
    }
}
