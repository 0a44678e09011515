package z3;

/**
 * Stand-in for the ads SDK's initialization status; it only says whether initialization finished.
 */
public class b_2 {
    public final boolean ready;

    public b_2(boolean ready) {
        this.ready = ready;
    }
}
