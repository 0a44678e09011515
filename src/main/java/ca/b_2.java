/*
 * Wraps a SingleSource so that an action runs on the success value before the value is passed
 * downstream; errors and the subscription pass through untouched. If the action fails, the
 * downstream receives that failure instead of the value.
 */
package ca;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Consumer;

public final class b_2<T> extends Single<T> {

    public final SingleSource<T> source;
    public final Consumer<? super T> onSuccessAction;

    public b_2(SingleSource<T> source, Consumer<? super T> onSuccessAction) {
        this.source = source;
        this.onSuccessAction = onSuccessAction;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new DoOnSuccessObserver(observer));
    }

    public final class DoOnSuccessObserver implements SingleObserver<T> {

        public final SingleObserver<? super T> downstream;

        public DoOnSuccessObserver(SingleObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            // The action runs first, so the downstream only sees values the action took without
            // throwing. A non-fatal exception goes to onError, and the return stops onSuccess from
            // also firing, since a Single signals only once; fatal errors are rethrown by
            // throwIfFatal.
            try {
                onSuccessAction.accept(value);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

    }

}
