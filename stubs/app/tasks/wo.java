package app.tasks;

import android.content.Context;

/**
 * Stand-in for the ads SDK's flag registry. n3 says whether the SDK's initialization runs in this
 * session; the stand-in leaves it on.
 */
public class wo {
    public static final qo<Boolean> n3 = new qo<>("gads:init:enabled", Boolean.TRUE);

    public static Context context;

    public static void c(Context context) {
        wo.context = context.getApplicationContext();
    }
}
