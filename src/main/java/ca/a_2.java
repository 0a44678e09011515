/*
 * Wraps a SingleSource so that a side action runs on its error before the error reaches the
 * downstream observer; the subscription and success signals pass through unchanged. Each subscribe
 * creates one DoOnErrorObserver that holds the downstream.
 */
package ca;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Consumer;

public final class a_2<T> extends Single<T> {

    public final SingleSource<T> source;
    public final Consumer<? super Throwable> onErrorAction;

    public a_2(SingleSource<T> source, Consumer<? super Throwable> onErrorAction) {
        this.source = source;
        this.onErrorAction = onErrorAction;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new DoOnErrorObserver(observer));
    }

    public final class DoOnErrorObserver implements SingleObserver<T> {

        public final SingleObserver<? super T> downstream;

        public DoOnErrorObserver(SingleObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            Throwable ex = e;
            try {
                // The action receives the original error. If it throws a non-fatal exception, the
                // downstream gets a CompositeException holding the original error first and then
                // the action's failure, so neither is lost; fatal errors are rethrown from onError
                // by throwIfFatal.
                onErrorAction.accept(e);
            } catch (Throwable ex1) {
                Exceptions.throwIfFatal(ex1);
                ex = new CompositeException(e, ex1);
            }
            downstream.onError(ex);
        }

    }
}
