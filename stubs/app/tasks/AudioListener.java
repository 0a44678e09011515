package app.tasks;

/**
 * Stand-in for the media player's audio event listener.
 */
public interface AudioListener {
    void onCounters(DecoderCounters counters);

    void onError(Exception error);
}
