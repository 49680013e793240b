/*
 * Robolectric tests of MainActivity's add-network section. Each test starts from AppFixture's
 * reset state, with location granted and a connection to "Home". It then drives the screen by
 * clicks and checks the scan list, the NetworkAddDialog, WifiManager's configured networks and the
 * Network rows stored through SugarRecord.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.selvenex.wificonnect.activities.MainActivity;
import com.selvenex.wificonnect.model.bo.Network;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.qr.NetworkAddDialog;

/**
 * Adding a network from the scan results or by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class AddNetworkTest {

    private MainActivity activity;
    private WifiManager wifiManager;

    @Before
    public void setUp() {
        AppFixture.reset();
        AppFixture.grantLocation(true);
        AppFixture.connectWifi("Home", 72);
        wifiManager = (WifiManager) AppFixture.app().getSystemService(Context.WIFI_SERVICE);
        activity = AppFixture.launchMain();
    }

    @Test
    public void scanListsEachSsidOnceAndATappedRowRegistersTheNetwork() {
        // Cafe appears twice, so two rows are expected: Cafe first, then Library. This shows that
        // duplicate SSIDs merge and first-seen order is kept.
        shadowOf(wifiManager).setScanResults(Arrays.asList(scanResult("Cafe"), scanResult("Library"), scanResult("Cafe")));
        activity.addNewSection.performClick();
        // Opening the section must register the scan receiver exactly once; a second registration
        // would count 2.
        assertEquals(1, AppFixture.registrations(activity.scanResultsReceiver));
        assertEquals(View.VISIBLE, activity.addNetworkSection.getVisibility());
        assertEquals(View.GONE, activity.wifiSection.getVisibility());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

        // the shadow answers startScan with SCAN_RESULTS_AVAILABLE_ACTION: without a scan, no rows
        AppFixture.idle();
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(2, activity.availableNetworksView.getAdapter().getItemCount());
        assertEquals("Library", ((TextView) AppFixture.row(activity.availableNetworksView, 1).findViewById(R.id.txt_available_ssid)).getText().toString());

        AppFixture.row(activity.availableNetworksView, 0).performClick();
        NetworkAddDialog dialog = (NetworkAddDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.register_new_wifi), dialog.headingText.getText().toString());
        assertEquals(View.GONE, dialog.deleteLayout.getVisibility());
        assertEquals("Cafe", dialog.ssidInput.getText().toString());

        // Saving with an empty password must neither close the dialog nor store a Network row.
        dialog.saveButton.performClick();
        assertTrue("a blank password keeps the dialog open", dialog.isShowing());
        assertTrue(SugarRecord.listAll(Network.class).isEmpty());

        dialog.passwordInput.setText("latte123");
        dialog.saveButton.performClick();
        assertFalse(dialog.isShowing());
        // A successful save adds one configuration whose SSID is in quotes. It then enables that
        // configuration's networkId with the second argument true.
        List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
        assertEquals(1, configured.size());
        assertEquals("\"Cafe\"", configured.get(0).SSID);
        assertEquals(configured.get(0).networkId, (int) shadowOf(wifiManager).getLastEnabledNetwork().first);
        assertTrue(shadowOf(wifiManager).getLastEnabledNetwork().second);
        List<Network> networks = SugarRecord.listAll(Network.class);
        assertEquals(1, networks.size());
        assertEquals("latte123", networks.get(0).getPassword());

        // After three seconds of main-looper time, the connected-network card must show the saved
        // network's name, its password and the credentials label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Cafe", activity.connectedWifiName.getText().toString());
        assertEquals("latte123", activity.networkPasswordInput.getText().toString());
        assertEquals("Cafe credentials", activity.credentialsText.getText().toString());

        // leaving the section by back or by a tab unregisters the scan receiver
        activity.onBackPressed();
        assertEquals(0, AppFixture.registrations(activity.scanResultsReceiver));
        // Reopening the section and leaving through the hotspot tab checks the second way out.
        activity.addNewSection.performClick();
        activity.btnToHotspot.performClick();
        assertEquals(0, AppFixture.registrations(activity.scanResultsReceiver));
    }

    @Test
    public void manualRegisterOpensAnEmptyDialogThatNeedsAnSsid() {
        // Manual entry opens the register dialog with both the SSID and password fields empty.
        activity.addNewSection.performClick();
        activity.manualRegisterSection.performClick();
        NetworkAddDialog dialog = (NetworkAddDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.register_new_wifi), dialog.headingText.getText().toString());
        assertEquals("", dialog.ssidInput.getText().toString());
        assertEquals("", dialog.passwordInput.getText().toString());

        dialog.passwordInput.setText("latte123");
        // A password alone is refused: the dialog stays open and WifiManager has no configured
        // network.
        dialog.saveButton.performClick();
        assertTrue(dialog.isShowing());
        assertTrue(wifiManager.getConfiguredNetworks().isEmpty());
    }

    /**
     * ScanResult's fields are public, so only SSID is set; the tests read no other field.
     */
    private static ScanResult scanResult(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        return result;
    }
}
