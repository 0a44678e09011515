package rx;

import disposables.DisposableHandle;

/**
 * Stand-in for the reactive library's single-value observer: a handle first, then one value or
 * one error.
 */
public interface SingleListener<T> {
    void onSubscribe(DisposableHandle d);

    void onSuccess(T value);

    void onError(Throwable e);
}
