package app.async;

/**
 * Stand-in for Play services' unchecked wrapper of a task's failure.
 */
public class TaskExecutionException extends RuntimeException {
    public TaskExecutionException(Throwable cause) {
        super(cause);
    }
}
