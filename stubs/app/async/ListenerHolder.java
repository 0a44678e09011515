package app.async;

/**
 * Stand-in for Play services' listener holder: a listener, guarded by a lock, cleared when removed.
 */
public class ListenerHolder {
    public final Object lock = new Object();
    public Object listener;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }
}
