package app.measurement;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the measurement service's scheduler: one worker thread that runs what is posted.
 */
public class WorkerScheduler {
    private volatile Thread worker;
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> worker = new Thread(runnable, "measurement-worker"));

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }

    public void checkOnWorker() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
