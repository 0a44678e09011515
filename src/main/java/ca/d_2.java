/*
 * Subscribes to a primary SingleSource and, if it fails, switches to a fallback source that a
 * function builds from the error. One ResumeNextObserver per subscription observes the primary and
 * is also the Disposable handed downstream. It extends AtomicReference so that the current
 * upstream Disposable lives in that slot. On resumption the fallback's Disposable goes into the
 * same slot, so disposing downstream cancels whichever source is active.
 */
package ca;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.observers.ResumeSingleObserver;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class d_2<T> extends Single<T> {

    public final SingleSource<? extends T> source;

    public final Function<? super Throwable, ? extends SingleSource<? extends T>> resumeFunction;

    public d_2(SingleSource<? extends T> source, Function<? super Throwable, ? extends SingleSource<? extends T>> resumeFunction) {
        this.source = source;
        this.resumeFunction = resumeFunction;
    }

    @Override
    public void subscribeActual(final SingleObserver<? super T> s) {
        source.subscribe(new ResumeNextObserver<T>(s, resumeFunction));
    }

    public static final class ResumeNextObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {

        public final SingleObserver<? super T> downstream;

        public final Function<? super Throwable, ? extends SingleSource<? extends T>> resumeFunction;

        public ResumeNextObserver(SingleObserver<? super T> actual, Function<? super Throwable, ? extends SingleSource<? extends T>> resumeFunction) {
            this.downstream = actual;
            this.resumeFunction = resumeFunction;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts only the first Disposable; a later one is disposed and the
            // downstream is not told again, so it receives this wrapper exactly once.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            SingleSource<? extends T> source;

            try {
                // A null result from the function becomes a NullPointerException here, so it takes
                // the same path as a function that throws.
                source = Objects.requireNonNull(resumeFunction.apply(e), "The nextFunction returned a null SingleSource.");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The downstream gets the original error first and then the failure to resume;
                // this path covers only non-fatal errors, since fatal ones are rethrown just
                // above.
                downstream.onError(new CompositeException(e, ex));
                return;
            }

            // The fallback signals straight to the same downstream. Passing this lets
            // ResumeSingleObserver store the fallback's Disposable in this reference in place of
            // the primary's.
            source.subscribe(new ResumeSingleObserver<T>(this, downstream));
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // Reads the current slot, so the result also reflects disposal after a resume.
            return DisposableHelper.isDisposed(get());
        }

    }
}
