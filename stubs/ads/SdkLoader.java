package ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's process-wide loader singleton; it keeps the context it was started with.
 */
public class SdkLoader {
    public static SdkLoader instance;

    public Context context;

    public void load(Context context, String appId) {
        this.context = context.getApplicationContext();
    }
}
