package ca;

import handling.EmptyHandle;

import rx.SingleListener;
import rx.SingleStream;

public final class c_2<T> extends SingleStream<T> {

    public final T value;

    public c_2(final T value)  {
        this.value = value;
    }

    @Override
    public void subscribeActual(final SingleListener<? super T> s) {
        // onSubscribe must come before onSuccess. Both run synchronously, and every subscriber
        // receives the same value.
        s.onSubscribe(EmptyHandle.INSTANCE);
        s.onSuccess(value);
    }
}
