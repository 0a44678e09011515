package handling;

import disposables.DisposableHandle;

/**
 * Stand-in for the reactive library's empty disposable: a handle with nothing to cancel.
 */
public enum EmptyHandle implements DisposableHandle {
    INSTANCE;

    @Override
    public void dispose() {
    }
}
