package app.tasks;

/**
 * Stand-in for the media player's timeline: how many periods it has.
 */
public class Timeline {
    public final int periodCount;

    public Timeline(int periodCount) {
        this.periodCount = periodCount;
    }

    public boolean isEmpty() {
        return periodCount == 0;
    }
}
