package handling;

import disposables.DisposableHandle;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the reactive library's helpers for a reference holding a subscription's handle.
 */
public final class HandleHelper {
    /** Marks a reference disposed: a handle set after this is disposed at once. */
    public static final DisposableHandle DISPOSED = new DisposableHandle() {
        @Override
        public void dispose() {
        }
    };

    /** Sets the handle only when none is set; otherwise disposes it and returns false. */
    public static boolean setOnce(AtomicReference<DisposableHandle> ref, DisposableHandle d) {
        if (ref.compareAndSet(null, d)) {
            return true;
        }
        d.dispose();
        return false;
    }

    /** Swaps in a new handle, without disposing the old; a disposed reference disposes it. */
    public static boolean replace(AtomicReference<DisposableHandle> ref, DisposableHandle d) {
        while (true) {
            DisposableHandle current = ref.get();
            if (current == DISPOSED) {
                d.dispose();
                return false;
            }
            if (ref.compareAndSet(current, d)) {
                return true;
            }
        }
    }

    /** Marks the reference disposed and disposes what it held. */
    public static void dispose(AtomicReference<DisposableHandle> ref) {
        DisposableHandle current = ref.getAndSet(DISPOSED);
        if (current != null && current != DISPOSED) {
            current.dispose();
        }
    }
}
