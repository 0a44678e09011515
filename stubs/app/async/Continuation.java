package app.async;

/**
 * Stand-in for Play services' continuation: makes a value from a finished task.
 */
public interface Continuation {
    Object then(Task task) throws Exception;
}
