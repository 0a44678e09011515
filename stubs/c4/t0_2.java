package c4;

import android.util.Log;

/**
 * Stand-in for the ads SDK's logger.
 */
public class t0_2 {
    public static void g(String message) {
        Log.w("Ads", message);
    }

    public static void k(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
