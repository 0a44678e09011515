package ca;

import common.ErrorChecks;
import disposables.DisposableHandle;
import functions.ValueConsumer;

import rx.SingleListener;
import rx.SingleProvider;
import rx.SingleStream;

public final class b_2<T> extends SingleStream<T> {

    public final SingleProvider<T> source;
    public final ValueConsumer<? super T> onSuccessAction;

    public b_2(SingleProvider<T> source, ValueConsumer<? super T> onSuccessAction) {
        this.source = source;
        this.onSuccessAction = onSuccessAction;
    }

    @Override
    public void subscribeActual(SingleListener<? super T> observer) {
        source.subscribe(new DoOnSuccessObserver(observer));
    }

    public final class DoOnSuccessObserver implements SingleListener<T> {

        public final SingleListener<? super T> downstream;

        public DoOnSuccessObserver(SingleListener<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(DisposableHandle d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            try {
                // The action runs before the value is forwarded.
                onSuccessAction.accept(value);
            } catch (Throwable ex) {
                ErrorChecks.throwIfFatal(ex);
                // If the action throws, the downstream receives onError instead of onSuccess,
                // never both.
                downstream.onError(ex);
                return;
            }

            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            // Errors pass straight through without invoking the action.
            downstream.onError(e);
        }

    }

}
