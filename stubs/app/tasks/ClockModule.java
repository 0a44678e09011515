package app.tasks;

/**
 * Stand-in for the ads SDK's module that provides the clock it was given.
 */
public class ClockModule implements InstanceProvider<ClockService> {
    public final ClockService clockService;

    public ClockModule(ClockService clockService) {
        this.clockService = clockService;
    }

    public ClockService provide() {
        return clockService;
    }

    @Override
    public ClockService create() {
        return clockService;
    }
}
