package compat;

import android.app.Activity;

/**
 * Stand-in for AppCompat's activity, which ships only as an AAR. The screens use nothing beyond
 * the platform activity, so this is that activity under the name the code gives it.
 */
public class BaseActivity extends Activity {
}
