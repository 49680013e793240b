/*
 * On each process start, initializes Sugar ORM and the Audience Network SDK. It then makes sure
 * the shared InterstitialManager exists and gives it a loading ad and a listener.
 */
package com.selvenex.wificonnect.application;

import android.app.Application;

import app.wifi.router.ads.InterstitialListener;
import app.wifi.router.ads.InterstitialManager;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.orm.SugarContext;
import com.selvenex.wificonnect.R;

/**
 * At process start, sets up the database and one preloaded interstitial.
 */
public class MyWifiApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SugarContext.init(this);
        AudienceNetworkAds.initialize(this);

        AdSettings.addTestDevice("TEST_DEVICE_HASH");
        // The manager is created only if none exists yet, so it is not replaced.
        if (InterstitialManager.instance == null) {
            InterstitialManager.instance = new InterstitialManager();
        }
        InterstitialManager manager = InterstitialManager.instance;
        (manager.interstitialAd = new InterstitialAd(this, this.getString(R.string.inter_idfb))).loadAd();
        manager.adRequested = true;
        manager.interstitialAd.setAdListener(new InterstitialListener(manager));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SugarContext.terminate();
    }
}
