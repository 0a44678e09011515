package app.tasks;

/**
 * Stand-in for the ads SDK's network state reader; ServiceModule only hands it on.
 */
public interface NetworkState {
}
