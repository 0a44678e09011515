package app.tasks;

/**
 * Stand-in for the ads SDK's module that provides the scheduler it was given.
 */
public class SchedulerModule implements InstanceProvider<SchedulerService> {
    public final SchedulerService schedulerService;

    public SchedulerModule(SchedulerService schedulerService) {
        this.schedulerService = schedulerService;
    }

    public SchedulerService provide() {
        return schedulerService;
    }

    @Override
    public SchedulerService create() {
        return schedulerService;
    }
}
