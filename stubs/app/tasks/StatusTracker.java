package app.tasks;

/**
 * Stand-in for the ads SDK's status tracker; ServiceModule only hands it on.
 */
public interface StatusTracker {
}
