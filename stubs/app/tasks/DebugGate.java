package app.tasks;

/**
 * Stand-in for the ads SDK's debug gate; ServiceModule only hands it on.
 */
public interface DebugGate {
}
