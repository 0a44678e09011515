package rx;

/**
 * Stand-in for the reactive library's single-value source: something a listener can subscribe to.
 */
public interface SingleProvider<T> {
    void subscribe(SingleListener<? super T> observer);
}
