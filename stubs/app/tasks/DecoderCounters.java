package app.tasks;

/**
 * Stand-in for the media player's decoder counters.
 */
public class DecoderCounters {
}
