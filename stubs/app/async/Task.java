package app.async;

/**
 * Stand-in for Play services' Task: an outcome that is a result, a failure or a cancellation.
 */
public abstract class Task {
    public abstract boolean isCanceled();

    public abstract Exception getException();

    /** The result; a failed task throws TaskExecutionException, an unfinished one IllegalStateException. */
    public abstract Object getResult();
}
