package app.tasks;

/**
 * Stand-in for the ads SDK's ad pipeline: holds the parts it is built from.
 */
public class AdPipeline<T> {
    public final PipelineSource source;
    public final PipelineStage stage;
    public final TaskExecutor taskExecutor;
    public final KeyEvents keyEvents;
    public final MetricsTracker metrics;
    public final JobQueue jobs;
    public final ClockService clock;
    public final UsageReporter usage;
    public final DebugGate debugGate;
    public final BackgroundExecutor background;
    public final NetworkState network;
    public final ResponseWriter writer;

    public AdPipeline(PipelineSource source, PipelineStage stage, TaskExecutor taskExecutor, KeyEvents keyEvents, MetricsTracker metrics, JobQueue jobs, ClockService clock, UsageReporter usage, DebugGate debugGate, BackgroundExecutor background, NetworkState network, ResponseWriter writer) {
        this.source = source;
        this.stage = stage;
        this.taskExecutor = taskExecutor;
        this.keyEvents = keyEvents;
        this.metrics = metrics;
        this.jobs = jobs;
        this.clock = clock;
        this.usage = usage;
        this.debugGate = debugGate;
        this.background = background;
        this.network = network;
        this.writer = writer;
    }
}
