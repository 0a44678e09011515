package app.async;

/**
 * Stand-in for Play services' completion listener.
 */
public interface CompleteListener {
    void onComplete(Task task);
}
