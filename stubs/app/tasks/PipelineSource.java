package app.tasks;

/**
 * Stand-in for the ads SDK's ad pipeline's source; ServiceModule only hands it on.
 */
public interface PipelineSource {
}
