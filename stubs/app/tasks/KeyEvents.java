package app.tasks;

/**
 * Stand-in for the ads SDK's key event reader; ServiceModule only hands it on.
 */
public interface KeyEvents {
}
