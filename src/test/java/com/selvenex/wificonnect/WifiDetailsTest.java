package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.selvenex.wificonnect.activities.MainActivity;
import com.selvenex.wificonnect.model.bo.Network;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * J2: the connected network's details on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiDetailsTest {

    @Before
    public void setUp() {
        AppFixture.reset();
    }

    @Test
    public void connectedNetworkShowsUnquotedSsidSavedPasswordAndLinkSpeed() {
        AppFixture.grantLocation(true);
        AppFixture.connectWifi("Home", 72);
        new Network("Home", "secret").save();
        MainActivity activity = AppFixture.launchMain();

        assertEquals(View.VISIBLE, activity.wifiDetailsSection.getVisibility());
        assertEquals("Home", activity.connectedWifiName.getText().toString());
        assertEquals("secret", activity.networkPasswordInput.getText().toString());
        assertEquals("Home credentials", activity.credentialsText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("72", ((android.widget.TextView) activity.findViewById(R.id.wifi_speed_val)).getText().toString());
    }
}
