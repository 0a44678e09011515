package ads;

/**
 * Stand-in for the ads SDK's interstitial load callback: the error on failure, else the loaded
 * interstitial.
 */
public abstract class InterstitialAdLoadCallback {
    public abstract void onAdFailedToLoad(LoadAdError loadError);

    public abstract void onAdLoaded(InterstitialAd ad);
}
