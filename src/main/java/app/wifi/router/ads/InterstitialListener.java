package app.wifi.router.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Ends the manager's load when the interstitial loads or fails, and starts the next load when a
 * shown one is dismissed.
 */
public class InterstitialListener implements InterstitialAdListener {

    public final InterstitialManager manager;

    public InterstitialListener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        manager.adRequested = false;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        manager.adRequested = false;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        manager.adRequested = true;
        manager.interstitialAd.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
