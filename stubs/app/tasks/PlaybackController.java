package app.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media player's controller: applies playback updates to its state and sources.
 */
public class PlaybackController {
    /** A source of the playlist and the timeline it was last given. */
    public static class SourceHolder {
        public Timeline timeline;
    }

    public final List<SourceHolder> sources = new ArrayList<>();
    public PlaybackInfo playbackInfo;
    public int pendingAcks;
    public boolean hasDiscontinuity;
    public int discontinuityReason;
    public int changeReason;
    public int maskingIndex;
    public long maskingPositionMs;
    public long resolvedPositionUs = -1;
    public boolean positionChanged;
    public long discontinuityPositionUs;
    public int updates;

    public PlaybackController(PlaybackInfo playbackInfo, int sourceCount) {
        this.playbackInfo = playbackInfo;
        for (int i = 0; i < sourceCount; i++) {
            sources.add(new SourceHolder());
        }
    }

    /** The position to report for a period of the timeline: here the period's own position. */
    public long resolvePosition(Timeline timeline, PeriodId periodId, long positionUs) {
        resolvedPositionUs = positionUs;
        return positionUs;
    }

    public void updatePlaybackInfo(PlaybackInfo info, int operationAcks, int changeReason, boolean seekProcessed,
            boolean positionChanged, int discontinuityReason, long discontinuityPositionUs, int ignored) {
        this.playbackInfo = info;
        this.positionChanged = positionChanged;
        this.discontinuityPositionUs = discontinuityPositionUs;
        updates++;
    }
}
