package app.wifi.router.ads;

import com.facebook.ads.InterstitialAd;

/**
 * Holds the app's one interstitial. adRequested is true while a load is under way.
 */
public class InterstitialManager {
    public static InterstitialManager instance;

    public InterstitialAd interstitialAd;
    public boolean adRequested;
}
