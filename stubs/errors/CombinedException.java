package errors;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the reactive library's composite exception: holds every failure it is given.
 */
public class CombinedException extends RuntimeException {
    public final List<Throwable> exceptions;

    public CombinedException(Throwable... exceptions) {
        super(exceptions.length + " exceptions occurred");
        this.exceptions = Collections.unmodifiableList(Arrays.asList(exceptions));
    }
}
