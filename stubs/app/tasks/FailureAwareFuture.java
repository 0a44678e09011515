package app.tasks;

/**
 * Stand-in for the ads SDK's future that can tell its failure without blocking; null when it has none.
 */
public interface FailureAwareFuture {
    Throwable tryGetFailure();
}
