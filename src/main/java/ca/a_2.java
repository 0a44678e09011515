package ca;

import common.ErrorChecks;
import disposables.DisposableHandle;
import errors.CombinedException;
import functions.ValueConsumer;

import rx.SingleListener;
import rx.SingleProvider;
import rx.SingleStream;

public final class a_2<T> extends SingleStream<T> {

    public final SingleProvider<T> source;
    public final ValueConsumer<? super Throwable> onErrorAction;

    public a_2(SingleProvider<T> source, ValueConsumer<? super Throwable> onErrorAction) {
        this.source = source;
        this.onErrorAction = onErrorAction;
    }

    @Override
    public void subscribeActual(SingleListener<? super T> observer) {
        source.subscribe(new DoOnErrorObserver(observer));
    }

    public final class DoOnErrorObserver implements SingleListener<T> {

        public final SingleListener<? super T> downstream;

        public DoOnErrorObserver(SingleListener<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(DisposableHandle d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            // If the action succeeds, the original error is forwarded unchanged.
            Throwable ex = e;
            try {
                // The action always runs before the downstream sees the error.
                onErrorAction.accept(e);
            } catch (Throwable ex1) {
                ErrorChecks.throwIfFatal(ex1);
                // If the action fails non-fatally, the downstream gets both failures together
                // rather than losing either.
                ex = new CombinedException(e, ex1);
            }
            downstream.onError(ex);
        }

    }
}
