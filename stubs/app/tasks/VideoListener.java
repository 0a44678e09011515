package app.tasks;

/**
 * Stand-in for the media player's video event listener.
 */
public interface VideoListener {
    void onVideoSize(VideoSize size);

    void onCounters(DecoderCounters counters);

    void onDecoderName(String name);
}
