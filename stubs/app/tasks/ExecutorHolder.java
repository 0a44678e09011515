package app.tasks;

/**
 * Stand-in for the ads SDK's holder of the shared background executor, which is null until set.
 */
public final class ExecutorHolder {
    public static BackgroundExecutor background;
}
