package app.tasks;

/**
 * Stand-in for the ads SDK's module that provides the pipeline source it was given.
 */
public class PipelineSourceModule implements InstanceProvider {
    public final PipelineSource pipelineSource;

    public PipelineSourceModule(PipelineSource pipelineSource) {
        this.pipelineSource = pipelineSource;
    }

    @Override
    public PipelineSource create() {
        return pipelineSource;
    }
}
