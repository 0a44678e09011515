package app.tasks;

/**
 * Stand-in for the media player's playback update from its playback thread.
 */
public class PlaybackUpdate {
    public final PlaybackInfo info;
    public int acks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;
    public boolean hasChangeReason;
    public int changeReason;

    public PlaybackUpdate(PlaybackInfo info, int acks) {
        this.info = info;
        this.acks = acks;
    }
}
