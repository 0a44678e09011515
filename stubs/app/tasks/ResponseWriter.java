package app.tasks;

/**
 * Stand-in for the ads SDK's response writer; ServiceModule only hands it on.
 */
public interface ResponseWriter {
}
