package ads;

import android.util.Log;

/**
 * Stand-in for the ads SDK's logger.
 */
public class AdsLog {
    public static void w(String message) {
        Log.w("Ads", message);
    }

    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
