package app.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads SDK's main-thread handler.
 */
public class y40 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
