/*
 * Sets the values WifiInfoActivity reads: the WifiInfo returned by AppFixture.connectWifi, a
 * disconnected mobile NetworkInfo and the WifiManager DHCP lease. It then opens the screen from
 * the hub and compares each label. DHCP fields are ints with the first octet in the low byte. Some
 * labels show derived values rather than raw ones: the channel comes from the frequency, and the
 * broadcast address from the IP address and netmask.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.selvenex.wificonnect.activities.WifiAnalyzerActivity;
import com.selvenex.wificonnect.activities.WifiInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;

/**
 * The details of the current Wi-Fi link.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiInfoTest {

    @Before
    public void setUp() {
        AppFixture.reset();
    }

    @Test
    public void labelsShowTheLinkAndLeaseDetails() throws Exception {
        WifiInfo wifiInfo = AppFixture.connectWifi("Home", 144);
        // 2437 MHz is 2.4 GHz channel 6, since (2437 - 2407) / 5 = 6, the value the channel label
        // must show.
        shadowOf(wifiInfo).setFrequency(2437);
        shadowOf(wifiInfo).setRssi(-61);
        shadowOf(wifiInfo).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("192.168.1.23"));
        ConnectivityManager connectivityManager = (ConnectivityManager) AppFixture.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        AppFixture.nameNetworkTypes();
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.ipAddress = 0x1701A8C0; // 192.168.1.23, first octet in the low byte
        dhcpInfo.netmask = 0x00FFFFFF;   // 255.255.255.0
        dhcpInfo.gateway = 0x0101A8C0;   // 192.168.1.1
        dhcpInfo.dns1 = 0x08080808;      // 8.8.8.8
        shadowOf((WifiManager) AppFixture.app().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcpInfo);
        WifiAnalyzerActivity hub = Robolectric.buildActivity(WifiAnalyzerActivity.class).setup().get();
        WifiInfoActivity activity = AppFixture.openFrom(hub, R.id.wifiInfo, WifiInfoActivity.class);

        // The link speed of 144 from connectWifi gets a "mbps" suffix, and the RSSI below gets
        // "dbm".
        assertEquals("144 mbps", activity.speedText.getText().toString());
        assertEquals("192.168.1.23", activity.ipText.getText().toString());
        assertEquals("2437", activity.frequencyText.getText().toString());
        assertEquals("-61 dbm", activity.signalStrengthText.getText().toString());
        assertEquals("aa:bb:cc:dd:ee:ff", activity.macText.getText().toString());
        assertEquals("6", activity.channelText.getText().toString());
        assertEquals("192.168.1.1", activity.gatewayText.getText().toString());
        assertEquals("8.8.8.8", activity.dnsText.getText().toString());
        assertEquals("192.168.1.255", activity.broadcastText.getText().toString());
    }
}
