/*
 * Starts StartActivity with the ad settings forced to loadAd true and provider 0, then runs the
 * main looper so the config read overwrites them and an interstitial loads. The splash must not
 * hand over until two seconds of looper time pass; then it starts MainActivity and finishes
 * itself.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.animation.AlphaAnimation;

import com.orm.SugarRecord;
import com.selvenex.wificonnect.activities.MainActivity;
import com.selvenex.wificonnect.activities.StartActivity;
import com.selvenex.wificonnect.config.AdConfig;
import com.selvenex.wificonnect.model.bo.Network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.wifi.router.ads.InterstitialManager;

/**
 * The app starts as the host starts it and the splash hands over to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashReadsAdConfigAndOpensMainAfterTwoSeconds() {
        // These values are the opposite of the ones expected after the read, so the later asserts
        // pass only if the splash overwrote them.
        AdConfig.loadAd = true;
        AdConfig.adProvider = 0;
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(splash.logoLayout.getAnimation() instanceof AlphaAnimation);

        shadowOf(Looper.getMainLooper()).idle();
        // the Firebase stand-in's "WiFiConnect" node: LoadAd false, AdmobFacebook 1
        assertFalse(AdConfig.loadAd);
        assertEquals(1, AdConfig.adProvider);
        assertTrue(InterstitialManager.instance.interstitialAd.isAdLoaded());
        // The load has completed, so no request is left pending.
        assertFalse(InterstitialManager.instance.adRequested);
        // Saving and reading a Network here checks that the database is usable once the splash has
        // started.
        new Network("Home", "secret").save();
        assertEquals(1, SugarRecord.listAll(Network.class).size());
        // Idling without advancing the clock starts nothing, so the handover is timed, not
        // immediate.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // Two seconds of looper time run the delayed handover.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
