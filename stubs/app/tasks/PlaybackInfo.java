package app.tasks;

/**
 * Stand-in for the media player's playback state: timeline, period and positions.
 */
public class PlaybackInfo {
    public final Timeline timeline;
    public final PeriodId periodId;
    public final long positionUs;
    public final long requestedPositionUs;

    public PlaybackInfo(Timeline timeline, PeriodId periodId, long positionUs, long requestedPositionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.positionUs = positionUs;
        this.requestedPositionUs = requestedPositionUs;
    }
}
