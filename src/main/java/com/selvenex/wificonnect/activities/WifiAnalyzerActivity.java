package com.selvenex.wificonnect.activities;

import a.b.c.j;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import b.c.b.b.a.d_2;
import b.c.b.b.e.k;
import b.c.b.b.i.a.g82;
import b.c.b.b.i.a.o82;
import b.c.b.b.i.a.o9;
import b.c.b.b.i.a.q3;
import b.c.b.b.i.a.s72;
import b.c.b.b.i.a.s82;
import b.c.b.b.i.a.z82;
import app.listener.NativeAdLoadedHandler;
import app.listener.WifiAdListener;
import app.listener.WifiAnalyzerAdListener;
import app.config.AdConfig;

import com.facebook.ads.NativeAd;
import com.selvenex.wificonnect.R;

/**
 * Hub screen that shows the live signal strength and opens five tool screens from its cards. When
 * ads are enabled it also loads native ads.
 */
public class WifiAnalyzerActivity extends j {

    public WifiManager wifiManager;
    public TextView signalStrengthText;
    public ConstraintLayout speedTestLayout;
    public ConstraintLayout whoUsingMyWifiLayout;
    public ConstraintLayout routerPasswordLayout;
    public ConstraintLayout routerAdminLayout;
    public ConstraintLayout wifiInfoLayout;
    public b.c.b.b.a.r.j nativeAd;

    public NativeAd facebookNativeAd;
    public FrameLayout nativeAdContainer;
    public FrameLayout secondNativeAdContainer;

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so these two calls alone decide what the back key
        // does.
        b.c.b.c.a_2.e(this);
        p.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_analyzer);
        WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.wifiManager = wifiManager;
        this.signalStrengthText = findViewById(R.id.tvStrength);
        this.speedTestLayout = (ConstraintLayout) findViewById(R.id.speedTest);
        this.whoUsingMyWifiLayout = (ConstraintLayout) findViewById(R.id.whoUsingMyWifi);
        this.routerPasswordLayout = (ConstraintLayout) findViewById(R.id.routerPassword);
        this.routerAdminLayout = (ConstraintLayout) findViewById(R.id.routerAdmin);
        this.wifiInfoLayout = (ConstraintLayout) findViewById(R.id.wifiInfo);
        this.nativeAdContainer = (FrameLayout) findViewById(R.id.id_native_ad);
        secondNativeAdContainer = findViewById(R.id.id_native_ad1);
        // Ads load only when AdConfig.adsEnabled is true. Network 1 starts two separate loaders.
        // Any other value loads the Facebook NativeAd instead, with WifiAnalyzerAdListener
        // receiving its callbacks.
        if (AdConfig.adsEnabled) {
            if (AdConfig.adNetwork == 1) {
                loadNativeAd();
                createNativeAd();
            } else {
                facebookNativeAd = new NativeAd(getApplicationContext(), getResources().getString(R.string.native_ad_unit_idfb));
                facebookNativeAd.setAdListener(new WifiAnalyzerAdListener(this));
                facebookNativeAd.loadAd();
            }
        }
        this.speedTestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WifiAnalyzerActivity.this.startActivity(new Intent(WifiAnalyzerActivity.this.getApplicationContext(), SpeedTestActivity.class));
            }
        });

        this.whoUsingMyWifiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WifiAnalyzerActivity.this.startActivity(new Intent(WifiAnalyzerActivity.this.getApplicationContext(), WifiScannerActivity.class));
            }
        });

        this.routerPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WifiAnalyzerActivity.this.startActivity(new Intent(WifiAnalyzerActivity.this.getApplicationContext(), RouterPasswordActivity.class));
            }
        });

        this.routerAdminLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WifiAnalyzerActivity.this.startActivity(new Intent(WifiAnalyzerActivity.this.getApplicationContext(), RouterAdminActivity.class));
            }
        });

        this.wifiInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WifiAnalyzerActivity.this.startActivity(new Intent(WifiAnalyzerActivity.this.getApplicationContext(), WifiInfoActivity.class));
            }
        });

        // Ticks every 1000 ms for 5,000,000 ms, about 83 minutes, so the label refreshes once a
        // second. After that, onFinish does nothing and the label keeps its last value.
        CountDownTimer counter = new CountDownTimer(5000000, 1000) {
            public void onTick(long millisUntilFinished) {
                // This wifiManager is the onCreate local, which shadows the field. Both hold the
                // same manager, so either works here.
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
        // Uses the same ad unit id as loadNativeAd. Results go to NativeAdLoadedHandler and
        // WifiAdListener instead of the inline listeners used there.
        String adUnitId = getResources().getString(R.string.native_ad_unit_id);
        k.o(this, "context cannot be null");
        g82 client = s82.a.c;
        o9 adapterCreator = new o9();
        z82 loaderBuilder = (z82) new o82(client, this, adUnitId, adapterCreator).b(this, false);
        NativeAdLoadedHandler loadedHandler = new NativeAdLoadedHandler(this);
        try {
            loaderBuilder.O3(new q3(loadedHandler));
        } catch (RemoteException e) {
            k.x3("Failed to add google native ad listener", e);
        }
        WifiAdListener adListener = new WifiAdListener(this);
        try {
            loaderBuilder.g2(new s72(adListener));
        } catch (RemoteException e) {
            k.x3("Failed to set AdListener.", e);
        }
        b.c.b.b.a.c_2 adLoader;
        try {
            adLoader = new b.c.b.b.a.c_2(this, loaderBuilder.D4());
        } catch (RemoteException e) {
            k.l3("Failed to build AdLoader.", e);
            adLoader = null;
        }
        adLoader.a(new d_2.a_2().a());
    }

    /**
     * Builds a loader for native_ad_unit_id. Each ad it delivers replaces the one shown in
     * nativeAdContainer.
     */
    public void loadNativeAd() {
        String adUnitId = getResources().getString(R.string.native_ad_unit_id);
        k.o(this, "context cannot be null");
        g82 client = s82.a.c;
        o9 adapterCreator = new o9();
        z82 loaderBuilder = (z82) new o82(client, this, adUnitId, adapterCreator).b(this, false);
        b.c.b.b.a.r.j.a_2 loadedListener = new b.c.b.b.a.r.j.a_2() {
            @Override
            public void a(b.c.b.b.a.r.j unifiedNativeAd) {
                // The container is made visible only once an ad has arrived.
                nativeAdContainer.setVisibility(View.VISIBLE);
                // The previous ad gets its a() call before the field is overwritten, so each
                // replaced ad receives that call once.
                if (nativeAd != null) {
                    nativeAd.a();
                }
                nativeAd = unifiedNativeAd;
                // Inflated without a parent. It is attached to the container below.
                com.google.android.gms.ads.formats.UnifiedNativeAdView adView = (com.google.android.gms.ads.formats.UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad, null);
                populateNativeAdView(unifiedNativeAd, adView);
                // Clearing first keeps at most one ad view in the container. Without it, every new
                // ad would be added next to the old ones.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            }
        };
        try {
            loaderBuilder.O3(new q3(loadedListener));
        } catch (RemoteException e) {
            k.x3("Failed to add google native ad listener", e);
        }
        // Load failures leave the container and nativeAd untouched.
        b.c.b.b.a.b_2 adListener = new b.c.b.b.a.b_2() {
            @Override
            public void c(int errorCode) {
                // Load failures are ignored.
            }
        };
        try {
            loaderBuilder.g2(new s72(adListener));
        } catch (RemoteException e) {
            k.x3("Failed to set AdListener.", e);
        }
        b.c.b.b.a.c_2 adLoader;
        try {
            adLoader = new b.c.b.b.a.c_2(this, loaderBuilder.D4());
        } catch (RemoteException e) {
            k.l3("Failed to build AdLoader.", e);
            adLoader = null;
        }
        adLoader.a(new d_2.a_2().a());
    }

    /**
     * Registers the asset views by id from the native_ad layout and fills only the headline text.
     * setNativeAd comes last, after all asset views are registered, so they are bound to this ad.
     */
    public void populateNativeAdView(b.c.b.b.a.r.j nativeAd, com.google.android.gms.ads.formats.UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView((com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.b());

        // Bind the ad to its view.
        adView.setNativeAd(nativeAd);
    }

}
