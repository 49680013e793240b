/*
 * Robolectric test of the Wi-Fi analyzer hub, opened from MainActivity. It checks the live signal
 * text and that a destroyed hub stops updating it. It also checks that each card starts its screen
 * and that back shows the interstitial and finishes the hub.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiInfo;
import android.os.Looper;

import com.selvenex.wificonnect.activities.RouterAdminActivity;
import com.selvenex.wificonnect.activities.RouterPasswordActivity;
import com.selvenex.wificonnect.activities.SpeedTestActivity;
import com.selvenex.wificonnect.activities.WifiAnalyzerActivity;
import com.selvenex.wificonnect.activities.WifiInfoActivity;
import com.selvenex.wificonnect.activities.WifiScannerActivity;
import com.selvenex.wificonnect.config.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.wifi.router.ads.InterstitialManager;

/**
 * The Wi-Fi analyzer hub opened from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyzerTest {

    @Before
    public void setUp() {
        AppFixture.reset();
    }

    @Test
    public void hubShowsSignalOpensEachCardAndBackShowsInterstitial() {
        AppFixture.grantLocation(true);
        WifiInfo wifiInfo = AppFixture.connectWifi("Home", 72);
        WifiAnalyzerActivity hub = AppFixture.openFrom(AppFixture.launchMain(), R.id.btn_to_wifi_analyzer, WifiAnalyzerActivity.class);

        // The RSSI is changed after launch and then one second is idled. This shows the text comes
        // from a repeated poll, not a single read.
        shadowOf(wifiInfo).setRssi(-57);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Signal Strength : -57 dBm", hub.signalStrengthText.getText().toString());
        // a closed hub stops polling the signal
        ActivityController<WifiAnalyzerActivity> closed = Robolectric.buildActivity(WifiAnalyzerActivity.class).setup().pause().stop().destroy();
        int[] ticks = AppFixture.textChanges(closed.get().signalStrengthText);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ticks[0]);

        // cards and screens are parallel arrays: clicking cards[i] must start screens[i], checked
        // by the next started intent's class name.
        int[] cards = {R.id.speedTest, R.id.whoUsingMyWifi, R.id.routerPassword, R.id.routerAdmin, R.id.wifiInfo};
        Class<?>[] screens = {SpeedTestActivity.class, WifiScannerActivity.class, RouterPasswordActivity.class,
                RouterAdminActivity.class, WifiInfoActivity.class};
        for (int i = 0; i < cards.length; i++) {
            hub.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }

        // LoadAd is switched on directly in AdConfig, so back shows the loaded interstitial. After
        // that a new load is requested and the hub finishes.
        AdConfig.loadAd = true;
        assertTrue(InterstitialManager.instance.interstitialAd.isAdLoaded());
        hub.onBackPressed();
        assertFalse(InterstitialManager.instance.interstitialAd.isAdLoaded());
        assertTrue(InterstitialManager.instance.adRequested);
        assertTrue(hub.isFinishing());
    }
}
