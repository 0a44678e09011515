package app.tasks;

/**
 * Stand-in for the ads SDK's start gate: counts arrivals down, releasing once, by a flush or a failure.
 */
public class StartGate {
    public final Object lock = new Object();
    public long pending;
    public boolean released;
    public boolean flushed;
    public IllegalStateException failure;

    public StartGate(long pending) {
        this.pending = pending;
    }

    public void flush() {
        released = true;
        flushed = true;
    }

    public void fail(IllegalStateException failure) {
        released = true;
        this.failure = failure;
    }
}
