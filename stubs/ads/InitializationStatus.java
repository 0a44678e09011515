package ads;

/**
 * Stand-in for the ads SDK's initialization status; it only says whether initialization finished.
 */
public class InitializationStatus {
    public final boolean ready;

    public InitializationStatus(boolean ready) {
        this.ready = ready;
    }
}
