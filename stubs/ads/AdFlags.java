package ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's flag registry. initEnabled says whether the SDK's initialization runs in this
 * session; the stand-in leaves it on.
 */
public class AdFlags {
    public static final AdFlag<Boolean> initEnabled = new AdFlag<>("gads:init:enabled", Boolean.TRUE);

    public static Context context;

    public static void initialize(Context context) {
        AdFlags.context = context.getApplicationContext();
    }
}
