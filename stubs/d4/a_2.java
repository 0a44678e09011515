package d4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdRequest;
import v3.i_2;

/**
 * Stand-in for the ads SDK's interstitial ad. Loading hands the callback a new ad on the main
 * looper; showing records that it showed and tells the full-screen callback, if one is set.
 */
public class a_2 {
    public final String adUnitId;
    public i_2 callback;
    public int shown;

    public a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void a(Context context, final String adUnitId, AdRequest request, final b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.b(new a_2(adUnitId));
            }
        });
    }

    /** Sets the full-screen content callback. */
    public void b(i_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad over the activity. */
    public void d(Activity activity) {
        shown++;
        if (callback != null) {
            callback.a();
        }
    }
}
