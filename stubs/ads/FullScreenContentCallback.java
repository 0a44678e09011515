package ads;

/**
 * Stand-in for the ads SDK's full-screen content callback; told when the ad has shown.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }
}
