package app.tasks;

/**
 * Stand-in for the ads SDK's source that a task wrapper wraps.
 */
public interface WrappedSource {
}
