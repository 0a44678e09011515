package functions;

/**
 * Stand-in for the reactive library's function, which may throw.
 */
public interface ValueFunction<T, R> {
    R apply(T value) throws Throwable;
}
