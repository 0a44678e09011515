package app.tasks;

/**
 * Stand-in for the ads SDK's event logger: an event code, the milliseconds it took, any failure.
 */
public interface EventLogger {
    void log(int event, long elapsedMillis, Exception error);
}
