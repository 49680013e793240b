/*
 * Opens the auto Wi-Fi settings screen from the main screen and checks it against the "MyPref"
 * shared preferences. It checks that checkbox states are restored from stored booleans and that
 * each click is written back. The service switch must stop and start MyService while storing
 * serviceON as 0 or 1. Each daily-time dialog must store a zero-padded hour and minute and show
 * them in a label. pickTime is the helper that fills and confirms one of those time dialogs.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import com.selvenex.wificonnect.activities.AutoWifiMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The auto Wi-Fi settings screen opened from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoWifiModeTest {

    @Before
    public void setUp() {
        AppFixture.reset();
        AppFixture.grantLocation(true);
    }

    @Test
    public void restoresAndStoresEachRuleAndTogglesTheService() {
        // These preferences are what the screen reads on creation and writes on each click, so
        // they are seeded before openFrom builds the activity.
        SharedPreferences prefs = AppFixture.app().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // commit rather than apply, so the values are written before the screen is created and
        // reads them.
        prefs.edit().putInt("serviceON", 1).putBoolean("lockedCheckbox", true).putBoolean("chargingCheckbox", true)
                .putBoolean("everydayCheckbox", true).commit();
        AutoWifiMode activity = AppFixture.openFrom(AppFixture.launchMain(), R.id.auto_wifi_mode, AutoWifiMode.class);

        assertTrue(activity.serviceSwitch.isChecked());
        assertTrue(activity.lockedCheckbox.isChecked());
        // Keys that were never seeded read as unchecked: unlocked, not-connect and everyday-off.
        assertFalse(activity.unlockedCheckbox.isChecked());
        assertTrue(activity.chargingCheckbox.isChecked());
        assertFalse(activity.notConnectCheckbox.isChecked());
        assertTrue(activity.everydayCheckbox.isChecked());
        assertFalse(activity.everydayWifiOffCheckbox.isChecked());

        // Every box is flipped once. Each getBoolean default is the opposite of the expected
        // value, so a key that was never written fails its assertion.
        activity.lockedCheckbox.performClick();
        activity.unlockedCheckbox.performClick();
        activity.chargingCheckbox.performClick();
        activity.notConnectCheckbox.performClick();
        activity.everydayCheckbox.performClick();
        assertFalse(prefs.getBoolean("lockedCheckbox", true));
        assertTrue(prefs.getBoolean("unlockedCheckbox", false));
        assertFalse(prefs.getBoolean("chargingCheckbox", true));
        assertTrue(prefs.getBoolean("notConnectToAnyNetworkTextViewCheckbox", false));
        assertFalse(prefs.getBoolean("everydayCheckbox", true));
        // Unchecking the everyday box opens no time dialog, so there is still no latest dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Launching the main screen also starts a service, so that start is cleared; the next
        // service read then comes from the switch.
        shadowOf(AppFixture.app()).clearStartedServices();
        // The switch starts on because serviceON was seeded as 1, so the first click stops
        // MyService and stores 0, and the second starts it and stores 1. The -1 default exposes a
        // missing key.
        activity.serviceSwitch.performClick();
        assertEquals(MyService.class.getName(), shadowOf(AppFixture.app()).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, prefs.getInt("serviceON", -1));
        activity.serviceSwitch.performClick();
        assertEquals(MyService.class.getName(), shadowOf(AppFixture.app()).getNextStartedService().getComponent().getClassName());
        assertEquals(1, prefs.getInt("serviceON", -1));

        // Checking everyday again opens the time dialog; 7 and 5 are stored as "07" and "05" and
        // shown as "Everyday at 07:05".
        activity.everydayCheckbox.performClick();
        pickTime(ShadowDialog.getLatestDialog());
        assertEquals("07", prefs.getString("startWiFIatHour", null));
        assertEquals("05", prefs.getString("startWiFIatMinutes", null));
        assertEquals("Everyday at 07:05", activity.startTimeText.getText().toString());
        activity.everydayWifiOffCheckbox.performClick();
        // This is asserted before pickTime, while its dialog is still open, so the off box is
        // stored at the click itself.
        assertTrue(prefs.getBoolean("everydayWiFiOffCheckbox", false));
        pickTime(ShadowDialog.getLatestDialog());
        assertEquals("07", prefs.getString("stopWiFIatHour", null));
        assertEquals("05", prefs.getString("stopWiFIatMinutes", null));
        assertEquals("Everyday at 07:05", activity.stopTimeText.getText().toString());
    }

    /**
     * Requires the dialog to be showing. It sets 7:05 on the picker and confirms with the ok
     * button, after which the dialog must be closed.
     */
    private static void pickTime(Dialog dialog) {
        assertTrue(dialog.isShowing());
        TimePicker timePicker = dialog.findViewById(R.id.timePicker);
        timePicker.setHour(7);
        timePicker.setMinute(5);
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
    }
}
