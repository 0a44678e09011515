package app.measurement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the measurement service's store: the apps it knows, their properties and resets,
 * and tasks waiting to run on its worker.
 */
public class MeasurementManager {
    public final WorkerScheduler scheduler;
    public final Map<String, AppDescriptor> apps = new HashMap<>();
    public List<Runnable> pendingTasks;
    public boolean ready;

    public MeasurementManager(WorkerScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public WorkerScheduler scheduler() {
        return scheduler;
    }

    public void ensureReady() {
        ready = true;
    }

    public void checkReady() {
        if (!ready) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public AppDescriptor findApp(String appId) {
        return apps.get(appId);
    }

    public void setProperty(PropertyRecord record, AppDescriptor app) {
        app.properties.put(record.property.name, record.property.value());
    }

    public void clearProperty(PropertyRecord record, AppDescriptor app) {
        app.properties.remove(record.property.name);
    }

    public void resetApp(AppDescriptor app) {
        app.properties.clear();
        app.resets++;
    }

    public void processPending() {
        List<Runnable> tasks = pendingTasks;
        pendingTasks = new ArrayList<>();
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
