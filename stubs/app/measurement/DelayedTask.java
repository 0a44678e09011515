package app.measurement;

/**
 * Stand-in for the measurement service's delayed task: when it was scheduled (0 when not), and its work.
 */
public abstract class DelayedTask {
    public volatile long scheduledAt;

    public abstract void execute();
}
