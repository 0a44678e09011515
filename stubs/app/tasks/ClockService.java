package app.tasks;

/**
 * Stand-in for the ads SDK's clock; ServiceModule only hands it on.
 */
public interface ClockService {
}
