package app.tasks;

/**
 * Stand-in for the ads SDK's token store; ServiceModule only hands it on.
 */
public interface TokenStore {
}
