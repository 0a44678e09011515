package app.tasks;

import android.content.Context;

/**
 * Stand-in for the ads SDK's process-wide loader singleton; it keeps the context it was started with.
 */
public class fx {
    public static fx b;

    public Context context;

    public void a(Context context, String appId) {
        this.context = context.getApplicationContext();
    }
}
