package app.tasks;

/**
 * Stand-in for the ads SDK's job queue; ServiceModule only hands it on.
 */
public interface JobQueue {
}
