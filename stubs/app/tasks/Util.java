package app.tasks;

import android.os.Build;

import java.util.Objects;

/**
 * Stand-in for the media library's utilities that its pieces here call.
 */
public final class Util {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
