package app.tasks;

/**
 * Stand-in for the ads SDK's ad pipeline's stage; ServiceModule only hands it on.
 */
public interface PipelineStage {
}
