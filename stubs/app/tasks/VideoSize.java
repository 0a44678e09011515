package app.tasks;

/**
 * Stand-in for the media player's video size.
 */
public class VideoSize {
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
