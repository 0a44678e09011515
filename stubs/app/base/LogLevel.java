package app.base;

/**
 * Stand-in for the ads SDK's log level.
 */
public class LogLevel {
    public final int level;

    public LogLevel(int level) {
        this.level = level;
    }
}
