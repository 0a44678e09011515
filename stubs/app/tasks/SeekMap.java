package app.tasks;

/**
 * Stand-in for the media player's seek map.
 */
public interface SeekMap {
    long getDurationUs();

    boolean isSeekable();
}
