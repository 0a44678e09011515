package app.tasks;

/**
 * Stand-in for the media player's timeline made of its sources' timelines, one after another.
 */
public class ConcatenatedTimeline extends Timeline {
    public final Timeline[] timelines;

    public ConcatenatedTimeline(Timeline... timelines) {
        super(count(timelines));
        this.timelines = timelines;
    }

    private static int count(Timeline[] timelines) {
        int total = 0;
        for (Timeline timeline : timelines) {
            total += timeline.periodCount;
        }
        return total;
    }
}
