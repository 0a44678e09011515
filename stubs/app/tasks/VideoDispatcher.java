package app.tasks;

/**
 * Stand-in for the media player's video event dispatcher: the listener its events go to.
 */
public class VideoDispatcher {
    public final VideoListener listener;

    public VideoDispatcher(VideoListener listener) {
        this.listener = listener;
    }
}
