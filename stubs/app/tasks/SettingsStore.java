package app.tasks;

/**
 * Stand-in for the ads SDK's settings store; ServiceModule only hands it on.
 */
public interface SettingsStore {
}
