package app.async;

/**
 * Stand-in for Play services' task completion source: the task its producer completes.
 */
public class TaskCompletion {
    public final PendingTask task = new PendingTask();
}
