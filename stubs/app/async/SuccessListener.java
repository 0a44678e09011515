package app.async;

/**
 * Stand-in for Play services' success listener.
 */
public interface SuccessListener {
    void onSuccess(Object result);
}
