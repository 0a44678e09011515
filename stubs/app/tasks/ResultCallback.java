package app.tasks;

/**
 * Stand-in for the ads SDK's callback of a future's outcome.
 */
public interface ResultCallback {
    void onSuccess(Object value);

    void onFailure(Throwable failure);
}
