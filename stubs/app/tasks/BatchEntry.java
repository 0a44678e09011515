package app.tasks;

/**
 * Stand-in for the media library's entry of a URI batch; UriBatch only holds them.
 */
public class BatchEntry {
}
