package app.tasks;

/**
 * Stand-in for the ads SDK's usage reporter; ServiceModule only hands it on.
 */
public interface UsageReporter {
}
