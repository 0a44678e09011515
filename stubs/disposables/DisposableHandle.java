package disposables;

/**
 * Stand-in for the reactive library's disposable: cancels what a subscription started.
 */
public interface DisposableHandle {
    void dispose();
}
