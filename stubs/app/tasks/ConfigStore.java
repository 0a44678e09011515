package app.tasks;

/**
 * Stand-in for the ads SDK's configuration store; ServiceModule only hands it on.
 */
public interface ConfigStore {
}
