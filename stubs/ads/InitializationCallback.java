package ads;

/**
 * Stand-in for the ads SDK's initialization callback, bound to the settings it reports to.
 */
public class InitializationCallback {
    public final MobileAdsSettingManager settings;

    public InitializationCallback(MobileAdsSettingManager settings) {
        this.settings = settings;
    }
}
