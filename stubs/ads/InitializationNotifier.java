package ads;

/**
 * Stand-in for the ads SDK's task that tells an initialization listener the current status.
 */
public class InitializationNotifier implements Runnable {
    public final MobileAdsSettingManager settings;
    public final OnInitializationCompleteListener listener;

    public InitializationNotifier(MobileAdsSettingManager settings, OnInitializationCompleteListener listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(settings.getInitializationStatus());
    }
}
