package app.base;

import android.os.Looper;

/**
 * Stand-in for Play services' thread checks.
 */
public final class ThreadChecks {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
