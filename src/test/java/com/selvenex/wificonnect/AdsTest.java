/*
 * Robolectric tests of how ads follow the remote "WiFiConnect" settings. Each test writes the
 * settings as JSON to a temporary file and points the firebase.database.file property at it. It
 * then launches MainActivity, whose listener copies LoadAd and AdmobFacebook into AdConfig. The
 * screens are then opened and their banner, native and interstitial views checked. A non-null
 * AdView.request shows that a banner load was asked for; the native ad's registeredViews shows
 * which views were bound.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.selvenex.wificonnect.activities.AutoWifiMode;
import com.selvenex.wificonnect.activities.MainActivity;
import com.selvenex.wificonnect.activities.WifiAnalyzerActivity;
import com.selvenex.wificonnect.activities.WifiInfoActivity;
import com.selvenex.wificonnect.config.AdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import app.wifi.router.ads.InterstitialManager;

/**
 * Ads follow the "WiFiConnect" settings of the Firebase stand-in, through the ad stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        AppFixture.reset();
        AppFixture.grantLocation(true);
        AppFixture.nameNetworkTypes();
        WifiManager wifiManager = (WifiManager) AppFixture.app().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setDhcpInfo(new DhcpInfo()); // a device always has one
    }

    @After
    public void tearDown() {
        // Clearing the property keeps one test's settings file from reaching the next test's
        // launches.
        System.clearProperty("firebase.database.file");
    }

    /** Launches MainActivity with these remote settings; its own listener copies them into AdConfig. */
    private static MainActivity launchMainWith(boolean loadAd, int admobFacebook) throws Exception {
        File file = File.createTempFile("firebase", ".json");
        file.deleteOnExit();
        // The values are spliced in as JSON literals. Example: true and 2 give {"WiFiConnect":
        // {"LoadAd": true, "AdmobFacebook": 2, "TimesInterAd": 3}}.
        Files.write(file.toPath(), ("{\"WiFiConnect\": {\"LoadAd\": " + loadAd + ", \"AdmobFacebook\": " + admobFacebook
                + ", \"TimesInterAd\": 3}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getPath());
        MainActivity main = AppFixture.launchMain();
        // Checking AdConfig straight after launch proves the listener already copied the settings
        // during launch.
        assertEquals(loadAd, AdConfig.loadAd);
        assertEquals(admobFacebook, AdConfig.adProvider);
        return main;
    }

    /**
     * Returns a container's only child after asserting that the container is visible and holds
     * exactly one view. A hidden container or a second ad view fails the test.
     */
    private static View child(Activity activity, int containerId) {
        ViewGroup container = activity.findViewById(containerId);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    @Test
    public void bannersAndInterstitialOnlyWhileLoadAdIsOn() throws Exception {
        MainActivity main = launchMainWith(false, 1);
        // With LoadAd off, opening a screen leaves the interstitial loaded and unshown. The banner
        // stays hidden and no request is made.
        AutoWifiMode screen = AppFixture.openFrom(main, R.id.auto_wifi_mode, AutoWifiMode.class);
        assertTrue(InterstitialManager.instance.interstitialAd.isAdLoaded());
        assertEquals(View.GONE, screen.findViewById(R.id.banner_container1).getVisibility());
        assertNull(((AdView) screen.findViewById(R.id.adView)).request);
        WifiAnalyzerActivity hub = AppFixture.openFrom(main, R.id.btn_to_wifi_analyzer, WifiAnalyzerActivity.class);
        assertEquals(View.GONE, hub.findViewById(R.id.id_native_ad).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.id_native_ad1).getVisibility());
        assertEquals(0, ((ViewGroup) hub.findViewById(R.id.native_ad_container)).getChildCount());

        // With LoadAd on, the click shows the loaded interstitial. Once it is dismissed a new load
        // starts, so the ad is not loaded yet but adRequested is true.
        main = launchMainWith(true, 1);
        main.findViewById(R.id.auto_wifi_mode).performClick();
        assertFalse(InterstitialManager.instance.interstitialAd.isAdLoaded());
        assertTrue(InterstitialManager.instance.adRequested);
        // Robolectric only records the started intent, so the AutoWifiMode screen is built from
        // that intent by hand.
        screen = Robolectric.buildActivity(AutoWifiMode.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.banner_container1).getVisibility());
        assertNotNull(((AdView) screen.findViewById(R.id.adView)).request);
        // Idling lets the pending interstitial load complete.
        AppFixture.idle();
        assertTrue(InterstitialManager.instance.interstitialAd.isAdLoaded()); // reloaded after it was shown
        // Back on this screen shows the interstitial again and finishes the screen.
        screen.onBackPressed();
        assertFalse(InterstitialManager.instance.interstitialAd.isAdLoaded());
        assertTrue(screen.isFinishing());
        // a main screen opened once the settings are in shows both its banners
        main = AppFixture.launchMain();
        assertNotNull(((AdView) main.findViewById(R.id.adView)).request);
        assertNotNull(((AdView) main.findViewById(R.id.adView2)).request);
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_container2).getVisibility());
    }

    @Test
    public void admobNativeAdsWhenAdmobFacebookIsOne() throws Exception {
        // AdmobFacebook 1 selects AdMob, so each native slot must hold a UnifiedNativeAdView.
        MainActivity main = launchMainWith(true, 1);
        main.findViewById(R.id.rlt_add_new).performClick();
        AppFixture.idle();
        assertTrue(child(main, R.id.id_native_ad) instanceof UnifiedNativeAdView);
        WifiAnalyzerActivity hub = AppFixture.openFrom(main, R.id.btn_to_wifi_analyzer, WifiAnalyzerActivity.class);
        assertTrue(child(hub, R.id.id_native_ad) instanceof UnifiedNativeAdView);
        assertTrue(child(hub, R.id.id_native_ad1) instanceof UnifiedNativeAdView);
        WifiInfoActivity info = AppFixture.openFrom(hub, R.id.wifiInfo, WifiInfoActivity.class);
        assertTrue(child(info, R.id.id_native_ad) instanceof UnifiedNativeAdView);
        // With AdMob chosen, the info screen's Facebook container stays empty.
        assertEquals(0, ((ViewGroup) info.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void facebookNativeAdsForAnyOtherValue() throws Exception {
        // Any value other than 1 selects Facebook; each container then holds the fbnative_ad
        // layout with its native_ad_title.
        MainActivity main = launchMainWith(true, 2);
        main.findViewById(R.id.rlt_add_new).performClick();
        AppFixture.idle();
        assertNotNull(child(main, R.id.id_native_ad).findViewById(R.id.native_ad_title));
        WifiAnalyzerActivity hub = AppFixture.openFrom(main, R.id.btn_to_wifi_analyzer, WifiAnalyzerActivity.class);
        assertNotNull(child(hub, R.id.native_ad_container).findViewById(R.id.native_ad_title));
        assertNotNull(child(hub, R.id.native_ad_container1).findViewById(R.id.native_ad_title));
        // The hub's single Facebook native ad must be registered with both containers' ad views,
        // in this order.
        assertEquals(Arrays.asList(child(hub, R.id.native_ad_container), child(hub, R.id.native_ad_container1)),
                hub.facebookNativeAd.registeredViews);
        // With Facebook chosen, the AdMob slot stays hidden.
        assertEquals(View.GONE, hub.findViewById(R.id.id_native_ad).getVisibility());
        WifiInfoActivity info = AppFixture.openFrom(hub, R.id.wifiInfo, WifiInfoActivity.class);
        assertNotNull(child(info, R.id.native_ad_container).findViewById(R.id.native_ad_title));
        assertEquals(View.GONE, info.findViewById(R.id.id_native_ad).getVisibility());
    }
}
