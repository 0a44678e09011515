package app.tasks;

/**
 * Stand-in for the media player's audio event dispatcher: the listener its events go to.
 */
public class AudioDispatcher {
    public final AudioListener listener;

    public AudioDispatcher(AudioListener listener) {
        this.listener = listener;
    }
}
