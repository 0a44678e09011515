package app.tasks;

/**
 * Stand-in for the ads SDK's task executor; ServiceModule only hands it on.
 */
public interface TaskExecutor {
}
