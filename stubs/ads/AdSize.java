package ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's banner size: an adaptive banner as wide as asked.
 */
public class AdSize {
    public final int width;

    public AdSize(int width) {
        this.width = width;
    }

    /** The adaptive banner size for a width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Context is ignored and no height is derived, unlike the SDK.
        return new AdSize(width);
    }
}
