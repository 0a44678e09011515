package rx;

/**
 * Stand-in for the reactive library's single-value base class: subscribe runs the operator's
 * subscribeActual.
 */
public abstract class SingleStream<T> implements SingleProvider<T> {
    @Override
    public final void subscribe(SingleListener<? super T> observer) {
        subscribeActual(observer);
    }

    protected abstract void subscribeActual(SingleListener<? super T> observer);
}
