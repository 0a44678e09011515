/*
 * Hands the same fixed value to every subscriber synchronously, during subscribe.
 */
package ca;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class c_2<T> extends Single<T> {

    public final T value;

    public c_2(final T value)  {
        this.value = value;
    }

    @Override
    public void subscribeActual(final SingleObserver<? super T> s) {
        // EmptyDisposable is passed because nothing is left to cancel once the value has been
        // emitted on the spot.
        s.onSubscribe(EmptyDisposable.INSTANCE);
        s.onSuccess(value);
    }
}
