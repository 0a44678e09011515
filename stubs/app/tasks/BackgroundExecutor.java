package app.tasks;

/**
 * Stand-in for the ads SDK's shared background executor; ServiceModule only hands it on.
 */
public interface BackgroundExecutor {
}
