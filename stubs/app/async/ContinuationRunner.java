package app.async;

/**
 * Stand-in for Play services' continuation runner: the continuation and the task it completes.
 */
public class ContinuationRunner {
    public final Continuation continuation;
    public final PendingTask result = new PendingTask();

    public ContinuationRunner(Continuation continuation) {
        this.continuation = continuation;
    }
}
