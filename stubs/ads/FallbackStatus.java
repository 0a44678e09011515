package ads;

/**
 * Stand-in for the ads SDK's fallback status holder, kept by the settings it belongs to.
 */
public class FallbackStatus {
    public final MobileAdsSettingManager settings;

    public FallbackStatus(MobileAdsSettingManager settings) {
        this.settings = settings;
    }
}
