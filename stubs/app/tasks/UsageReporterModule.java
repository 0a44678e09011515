package app.tasks;

/**
 * Stand-in for the ads SDK's module that provides the usage reporter it was given.
 */
public class UsageReporterModule implements InstanceProvider {
    public final UsageReporter usageReporter;

    public UsageReporterModule(UsageReporter usageReporter) {
        this.usageReporter = usageReporter;
    }

    @Override
    public UsageReporter create() {
        return usageReporter;
    }
}
