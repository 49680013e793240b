/*
 * Shows a Wi-Fi hub screen: a label that shows the current signal strength in dBm, five tiles that
 * each open another screen, and up to two native ad slots. onCreate looks up the views, starts the
 * ad loads chosen by AdConfig, wires the tiles and starts a repeating timer. The timer reads the
 * shared wifiManager on each tick and writes to signalStrengthText. onDestroy cancels that timer,
 * and pressing back shows an interstitial before the screen closes.
 */
package com.selvenex.wificonnect.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import app.listener.NativeAdLoadedHandler;
import app.listener.WifiAdListener;
import app.listener.WifiAnalyzerAdListener;
import com.selvenex.wificonnect.ads.AdHelper;
import com.selvenex.wificonnect.config.AdConfig;

import com.facebook.ads.NativeAd;
import com.selvenex.wificonnect.R;

public class WifiAnalyzerActivity extends AppCompatActivity {

    /**
     * Set once in onCreate and read on every timer tick, so the timer must not start before it is
     * assigned.
     */
    public WifiManager wifiManager;
    public TextView signalStrengthText;
    public ConstraintLayout speedTestLayout;
    public ConstraintLayout whoUsingMyWifiLayout;
    public ConstraintLayout routerPasswordLayout;
    public ConstraintLayout routerAdminLayout;
    public ConstraintLayout wifiInfoLayout;
    /**
     * Holds the ad currently on screen, so the load callback can destroy it when a newer ad
     * replaces it.
     */
    public UnifiedNativeAd nativeAd;

    /**
     * Kept in a field so the ad object stays referenced while it loads; its listener is given this
     * activity.
     */
    public NativeAd facebookNativeAd;
    public FrameLayout nativeAdContainer;
    public FrameLayout secondNativeAdContainer;
    /**
     * Created at the end of onCreate and cancelled in onDestroy, so onDestroy expects onCreate to
     * have run to completion.
     */
    public CountDownTimer counter;

    @Override
    public void onBackPressed() {
        // The interstitial is shown first, then super.onBackPressed() closes the screen.
        AdHelper.showInterstitial(this);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further onTick calls, so the timer no longer reads Wi-Fi state or writes to a
        // label of a destroyed screen.
        counter.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_analyzer);
        // The WifiManager is fetched from the application context rather than from the activity.
        this.wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.signalStrengthText = findViewById(R.id.tvStrength);
        this.speedTestLayout = findViewById(R.id.speedTest);
        this.whoUsingMyWifiLayout = findViewById(R.id.whoUsingMyWifi);
        this.routerPasswordLayout = findViewById(R.id.routerPassword);
        this.routerAdminLayout = findViewById(R.id.routerAdmin);
        this.wifiInfoLayout = findViewById(R.id.wifiInfo);
        this.nativeAdContainer = findViewById(R.id.id_native_ad);
        secondNativeAdContainer = findViewById(R.id.id_native_ad1);
        // Ads load only when AdConfig.loadAd is true. Network 1 starts two separate loaders.
        // Any other value loads the Facebook NativeAd instead, with WifiAnalyzerAdListener
        // receiving its callbacks.
        if (AdConfig.loadAd) {
            if (AdConfig.adProvider == 1) {
                loadNativeAd();
                createNativeAd();
            } else {
                facebookNativeAd = new NativeAd(getApplicationContext(), getResources().getString(R.string.native_ad_unit_idfb));
                facebookNativeAd.setAdListener(new WifiAnalyzerAdListener(this));
                facebookNativeAd.loadAd();
            }
        }
        // Each tile builds an explicit Intent from the application context and starts the matching
        // screen; this screen stays on the back stack.
        this.speedTestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), SpeedTestActivity.class));
            }
        });

        this.whoUsingMyWifiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), WifiScannerActivity.class));
            }
        });

        this.routerPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), RouterPasswordActivity.class));
            }
        });

        this.routerAdminLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), RouterAdminActivity.class));
            }
        });

        this.wifiInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), WifiInfoActivity.class));
            }
        });

        // Ticks every 1000 ms for 5,000,000 ms, about 83 minutes, so the label refreshes once a
        // second, until onDestroy cancels it. After that, onFinish does nothing and the label keeps
        // its last value.
        counter = new CountDownTimer(5000000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Fresh connection info is read on each tick. RSSI is a negative dBm value, so a
                // reading of -55 shows "Signal Strength : -55 dBm".
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                signalStrengthText.setText("Signal Strength : " + wifiInfo.getRssi() + " dBm");
            }

            public void onFinish() {

            }
        };
        counter.start();
    }

    // Loads a second native ad that is handled by the app's own listeners.
    private void createNativeAd() {
        String adUnitId = getResources().getString(R.string.native_ad_unit_id);
        // Uses the same ad unit id as loadNativeAd, so with network 1 two separate requests go out
        // for one unit.
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, adUnitId);
        NativeAdLoadedHandler loadedHandler = new NativeAdLoadedHandler(this);
        loaderBuilder.forUnifiedNativeAd(loadedHandler);
        WifiAdListener adListener = new WifiAdListener(this);
        loaderBuilder.withAdListener(adListener);
        AdLoader adLoader = loaderBuilder.build();
        // Fires the request; the result arrives later through the handler and listener built
        // above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void loadNativeAd() {
        String adUnitId = getResources().getString(R.string.native_ad_unit_id);
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, adUnitId);
        // Runs once for each ad the loader delivers, and may run after the screen has already
        // shown an earlier ad.
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                nativeAdContainer.setVisibility(View.VISIBLE);
                // The previous ad is destroyed before the field is overwritten, so each
                // replaced ad is destroyed once.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                // Inflated without a parent, so the view gets its layout params from
                // nativeAdContainer when it is added.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad, null);
                populateNativeAdView(unifiedNativeAd, adView);
                // Clearing first means the container only ever holds the newest ad view.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            }
        };
        loaderBuilder.forUnifiedNativeAd(loadedListener);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Load failures are ignored.
            }
        };
        loaderBuilder.withAdListener(adListener);
        AdLoader adLoader = loaderBuilder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the ad view, but fills in only the headline text. The other
     * registered views keep the contents they were given by the layout.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Bind the ad to its view.
        adView.setNativeAd(nativeAd);
    }

}
