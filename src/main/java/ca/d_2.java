package ca;

import common.ErrorChecks;
import disposables.DisposableHandle;
import errors.CombinedException;
import functions.ValueFunction;
import handling.HandleHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import rx.SingleListener;
import rx.SingleProvider;
import rx.SingleStream;

import observers.ForwardingObserver;

public final class d_2<T> extends SingleStream<T> {

    public final SingleProvider<? extends T> source;

    public final ValueFunction<? super Throwable, ? extends SingleProvider<? extends T>> resumeFunction;

    public d_2(SingleProvider<? extends T> source, ValueFunction<? super Throwable, ? extends SingleProvider<? extends T>> resumeFunction) {
        this.source = source;
        this.resumeFunction = resumeFunction;
    }

    @Override
    public void subscribeActual(final SingleListener<? super T> s) {
        source.subscribe(new ResumeNextObserver<T>(s, resumeFunction));
    }

    /**
     * The reference holds the current upstream handle. The downstream is given this object, so
     * dispose() acts on whatever handle it holds at that time.
     */
    public static final class ResumeNextObserver<T> extends AtomicReference<DisposableHandle> implements SingleListener<T>, DisposableHandle {

        public final SingleListener<? super T> downstream;

        public final ValueFunction<? super Throwable, ? extends SingleProvider<? extends T>> resumeFunction;

        public ResumeNextObserver(SingleListener<? super T> actual, ValueFunction<? super Throwable, ? extends SingleProvider<? extends T>> resumeFunction) {
            this.downstream = actual;
            this.resumeFunction = resumeFunction;
        }

        @Override
        public void onSubscribe(DisposableHandle d) {
            // If a handle is already set, setOnce refuses the new one and the downstream is not
            // told again.
            if (HandleHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            SingleProvider<? extends T> source;

            try {
                // A null result becomes a NullPointerException. It is caught below and reported
                // together with the original error.
                source = Objects.requireNonNull(resumeFunction.apply(e), "The nextFunction returned a null SingleSource.");
            } catch (Throwable ex) {
                ErrorChecks.throwIfFatal(ex);
                downstream.onError(new CombinedException(e, ex));
                return;
            }

            // The fallback source reports through this object, so disposal still goes through the
            // same reference.
            source.subscribe(new ForwardingObserver<T>(this, downstream));
        }

        @Override
        public void dispose() {
            HandleHelper.dispose(this);
        }

    }
}
