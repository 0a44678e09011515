package app.tasks;

/**
 * Stand-in for the media player's seek map of a stream that can't seek.
 */
public class UnseekableSeekMap implements SeekMap {
    public final long durationUs;
    /**
     * Unread here; the library resolves every seek here.
     */
    public final long startPosition;

    public UnseekableSeekMap(long durationUs, long startPosition) {
        this.durationUs = durationUs;
        this.startPosition = startPosition;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }
}
