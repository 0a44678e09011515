package common;

/**
 * Stand-in for the reactive library's error checks.
 */
public final class ErrorChecks {
    /** Rethrows errors no operator may swallow: virtual-machine and linkage errors. */
    public static void throwIfFatal(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }
}
