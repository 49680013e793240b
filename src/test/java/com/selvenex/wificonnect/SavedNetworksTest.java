/*
 * Exercises MainActivity's saved-networks list, seeded in setUp with Home, which is also the
 * connected network, and Cafe. A tap on a row's SSID makes WifiManager add and enable that network
 * and fills the details section from the saved row. The row's arrow opens NetworkAddDialog in edit
 * mode, where Save rewrites the row and Delete removes it. The two helpers at the end find the
 * SSID label and open the edit dialog by list position.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.qr.NetworkAddDialog;

/**
 * The saved networks list: connect, edit and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedNetworksTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        AppFixture.reset();
        AppFixture.grantLocation(true);
        AppFixture.connectWifi("Home", 72);
        // Save order sets list order here: Home sits at position 0 and Cafe at 1.
        new Network("Home", "secret").save();
        new Network("Cafe", "latte123").save();
        activity = AppFixture.launchMain();
    }

    @Test
    public void tappingAnSsidConnectsToItAndFillsTheDetails() {
        assertEquals(2, activity.savedNetworksView.getAdapter().getItemCount());
        assertEquals("Cafe", ssidText(1).getText().toString());

        ssidText(1).performClick();
        assertEquals("Connecting to Cafe....", ShadowToast.getTextOfLatestToast());
        WifiManager wifiManager = (WifiManager) AppFixture.app().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
        assertEquals(1, configured.size());
        // WifiConfiguration SSIDs are stored inside double quotes, so the raw name must arrive
        // wrapped.
        assertEquals("\"Cafe\"", configured.get(0).SSID);
        // The network enabled last is the one just added, and the boolean passed with it is true.
        assertEquals(configured.get(0).networkId, (int) shadowOf(wifiManager).getLastEnabledNetwork().first);
        assertTrue(shadowOf(wifiManager).getLastEnabledNetwork().second);
        // The details section shows Cafe and its saved password right after the tap, with no idle
        // or broadcast in between.
        assertEquals("Cafe", activity.connectedWifiName.getText().toString());
        assertEquals("latte123", activity.networkPasswordInput.getText().toString());
        assertEquals("Cafe credentials", activity.credentialsText.getText().toString());
    }

    @Test
    public void arrowEditsTheRowFoundByItsOriginalSsidAndDeletesIt() {
        NetworkAddDialog dialog = openEditDialog(1);
        // Opened from an existing row, the dialog uses the edit heading, shows the delete area and
        // is prefilled with that row's password.
        assertEquals(activity.getString(R.string.edit_wifi_credentials), dialog.headingText.getText().toString());
        assertEquals(View.VISIBLE, dialog.deleteLayout.getVisibility());
        assertEquals("latte123", dialog.passwordInput.getText().toString());
        dialog.ssidInput.setText("Cafe 2");
        dialog.passwordInput.setText("mocha456");
        dialog.saveButton.performClick();
        // The looper is idled so any work the save posts has run before the database and list are
        // read.
        AppFixture.idle();
        assertFalse(dialog.isShowing());
        // The row is renamed, not copied: no Cafe row remains and the total stays at 2.
        assertTrue(SugarRecord.find(Network.class, "Ssid = ?", "Cafe").isEmpty());
        assertEquals("mocha456", SugarRecord.find(Network.class, "Ssid = ?", "Cafe 2").get(0).getPassword());
        assertEquals(2, SugarRecord.count(Network.class));
        // The renamed row keeps position 1 in the refreshed list.
        assertEquals("Cafe 2", ssidText(1).getText().toString());

        dialog = openEditDialog(1);
        dialog.ssidInput.setText("Home"); // delete takes the row the dialog opened with, not the field's
        dialog.findViewById(R.id.rlt_delete).performClick();
        AppFixture.idle();
        assertFalse(dialog.isShowing());
        // Only one row is gone, and it is Cafe 2, since Home remains at position 0.
        assertEquals(1, SugarRecord.count(Network.class));
        assertEquals(1, activity.savedNetworksView.getAdapter().getItemCount());
        assertEquals("Home", ssidText(0).getText().toString());
    }

    private TextView ssidText(int position) {
        return AppFixture.row(activity.savedNetworksView, position).findViewById(R.id.saved_network_txt_ssid);
    }

    /**
     * Clicks the row's arrow icon and returns the dialog it opened; the cast fails if another kind
     * of dialog was shown last.
     */
    private NetworkAddDialog openEditDialog(int position) {
        AppFixture.row(activity.savedNetworksView, position).findViewById(R.id.saved_iv_arrow_icon).performClick();
        return (NetworkAddDialog) ShadowDialog.getLatestDialog();
    }
}
