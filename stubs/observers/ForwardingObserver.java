package observers;

import disposables.DisposableHandle;
import handling.HandleHelper;

import java.util.concurrent.atomic.AtomicReference;

import rx.SingleListener;

/**
 * Stand-in for the reactive library's observer that hands a new source's handle to the parent
 * reference and its value or error to the downstream.
 */
public final class ForwardingObserver<T> implements SingleListener<T> {
    public final AtomicReference<DisposableHandle> parent;
    public final SingleListener<? super T> downstream;

    public ForwardingObserver(AtomicReference<DisposableHandle> parent, SingleListener<? super T> downstream) {
        this.parent = parent;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(DisposableHandle d) {
        HandleHelper.replace(parent, d);
    }

    @Override
    public void onSuccess(T value) {
        downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }
}
