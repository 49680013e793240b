/*
 * Puts a gateway into the WifiManager's DHCP info and opens RouterAdminActivity from the
 * WifiAnalyzerActivity hub's routerAdmin entry. It then checks that the WebView loaded that
 * gateway as a plain http URL.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.selvenex.wificonnect.activities.RouterAdminActivity;
import com.selvenex.wificonnect.activities.WifiAnalyzerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The router admin page at the gateway of the DHCP lease.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterAdminTest {

    @Before
    public void setUp() {
        AppFixture.reset();
    }

    @Test
    public void webViewLoadsTheGatewayAddress() {
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.gateway = 0x0102A8C0; // 192.168.2.1, first octet in the low byte
        shadowOf((WifiManager) AppFixture.app().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcpInfo);
        // The admin screen is reached through the hub, as a user would reach it, rather than built
        // directly.
        WifiAnalyzerActivity hub = Robolectric.buildActivity(WifiAnalyzerActivity.class).setup().get();
        RouterAdminActivity activity = AppFixture.openFrom(hub, R.id.routerAdmin, RouterAdminActivity.class);

        assertEquals("http://192.168.2.1", shadowOf(activity.webView).getLastLoadedUrl());
        // Loading plain http needs the application's cleartext-traffic flag; the mask tests that
        // flag alone.
        assertTrue((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC) != 0);
    }
}
