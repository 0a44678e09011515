package functions;

/**
 * Stand-in for the reactive library's consumer, which may throw.
 */
public interface ValueConsumer<T> {
    void accept(T value) throws Throwable;
}
