package app.measurement;

/**
 * Stand-in for a measurement service component that prepares before its tasks run.
 */
public class MeasurementComponent {
    public final WorkerScheduler scheduler;
    public int prepared;

    public MeasurementComponent(WorkerScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void prepare() {
        prepared++;
    }

    public WorkerScheduler scheduler() {
        return scheduler;
    }
}
