/*
 * Exercises the hotspot tab of the main screen. The QR button saves the SSID and password into a
 * single Hotspot record through SugarRecord and opens a ShareQrDialog with them. Switching tabs
 * reloads the inputs from that record. A blank password shows a toast and saves nothing, and the
 * share button opens the system tether settings. setUp launches a fresh main screen after the
 * static reset for each test.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.orm.SugarRecord;
import com.selvenex.wificonnect.activities.MainActivity;
import com.selvenex.wificonnect.model.bo.Hotspot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.qr.ShareQrDialog;

/**
 * The hotspot tab, its stored credentials and the tethering settings.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        AppFixture.reset();
        activity = AppFixture.launchMain();
    }

    @Test
    public void savingTwiceKeepsOneHotspotWhichTheTabShows() {
        activity.btnToHotspot.performClick();
        assertEquals(View.VISIBLE, activity.hotspotDetailSection.getVisibility());
        assertEquals(View.GONE, activity.wifiSection.getVisibility());

        // The second save replaces the first: one row remains, holding the latest SSID and
        // password.
        save("Den", "first-pass");
        save("Den 2", "second-pass");
        List<Hotspot> hotspots = SugarRecord.listAll(Hotspot.class);
        assertEquals(1, hotspots.size());
        assertEquals("Den 2", hotspots.get(0).getSsid());
        assertEquals("second-pass", hotspots.get(0).getPassword());

        // Text typed but not saved is replaced by the stored values when the tab is shown again.
        activity.hotspotSsidInput.setText("typed");
        activity.btnToWifi.performClick();
        activity.btnToHotspot.performClick();
        assertEquals("Den 2", activity.hotspotSsidInput.getText().toString());
        assertEquals("second-pass", activity.hotspotPasswordInput.getText().toString());
    }

    @Test
    public void emptyFieldToastsAndShareOpensTetherSettings() {
        activity.btnToHotspot.performClick();
        activity.hotspotSsidInput.setText("Den");
        // A password of one space counts as empty: a toast, no dialog and no stored row.
        activity.hotspotPasswordInput.setText(" ");
        activity.qrHotspotButton.performClick();
        assertEquals(activity.getString(R.string.hotspot_credentials_message), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(SugarRecord.listAll(Hotspot.class).isEmpty());

        activity.shareHotspotButton.performClick();
        Intent tether = shadowOf(activity).getNextStartedActivity();
        // An explicit Settings component is expected; NEW_TASK is checked by masking, so other
        // flags may also be set.
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"), tether.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, tether.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Fills both fields and clicks QR, then expects a showing ShareQrDialog with exactly those
     * values. It dismisses that dialog so the next call sees a new latest dialog.
     */
    private void save(String ssid, String password) {
        activity.hotspotSsidInput.setText(ssid);
        activity.hotspotPasswordInput.setText(password);
        activity.qrHotspotButton.performClick();
        ShareQrDialog dialog = (ShareQrDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ssid, dialog.ssid);
        assertEquals(password, dialog.password);
        dialog.dismiss();
    }
}
