package app.tasks;

/**
 * Stand-in for the ads SDK's task scheduler; ServiceModule only hands it on.
 */
public interface SchedulerService {
}
