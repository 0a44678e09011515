package app.tasks;

/**
 * Stand-in for the ads SDK's module that provides the pipeline stage it was given.
 */
public class PipelineStageModule implements InstanceProvider {
    public final PipelineStage pipelineStage;

    public PipelineStageModule(PipelineStage pipelineStage) {
        this.pipelineStage = pipelineStage;
    }

    public PipelineStage provide() {
        return pipelineStage;
    }

    @Override
    public PipelineStage create() {
        return pipelineStage;
    }
}
