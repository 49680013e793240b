/*
 * Checks the connected-network section of MainActivity under the states AppFixture can set:
 * location on or off, a Wi-Fi connection with a name and link speed, and network-state broadcasts.
 * With location on, the section shows the SSID without quotes, the saved password and a
 * timer-refreshed link speed. With location off or permission denied, the sections hide or switch.
 * Answers to the settings request (code 100) and the permission request (code 1) are delivered by
 * calling the activity's callbacks directly.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selvenex.wificonnect.activities.MainActivity;
import com.selvenex.wificonnect.model.bo.Network;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The connected network's details on the main screen.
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
        // The controller is kept so the test can later take the screen through pause, stop and
        // destroy.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();

        assertEquals(View.VISIBLE, activity.wifiDetailsSection.getVisibility());
        assertEquals("Home", activity.connectedWifiName.getText().toString());
        assertEquals("secret", activity.networkPasswordInput.getText().toString());
        assertEquals("Home credentials", activity.credentialsText.getText().toString());
        // One second of looper time lets the link-speed timer write 72 into its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("72", ((TextView) activity.findViewById(R.id.wifi_speed_val)).getText().toString());

        // a refresh replaces the link-speed timer, and a closed screen stops it
        activity.btnToWifi.performClick();
        // ticks[0] is read only after idling, so it reflects the label's text changes made from
        // here on.
        int[] ticks = AppFixture.textChanges(activity.findViewById(R.id.wifi_speed_val));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds giving 11 changes fits one timer, with one write at once and one per second;
        // a timer left running from before the refresh would add more.
        assertEquals(11, ticks[0]);
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The count is unchanged after destroy, so the timer stopped with the screen.
        assertEquals(11, ticks[0]);
    }

    @Test
    public void gpsOffShowsNoDetailsAndAsksForLocationSettings() {
        // With location off, the launch cannot read the SSID even though a connection is set.
        AppFixture.grantLocation(false);
        AppFixture.connectWifi("Home", 72);
        MainActivity activity = AppFixture.launchMain();

        assertEquals(View.GONE, activity.wifiDetailsSection.getVisibility());
        assertEquals(View.VISIBLE, activity.noWifiDetailsSection.getVisibility());
        // The name field stays empty rather than showing a placeholder.
        assertEquals("", activity.connectedWifiName.getText().toString());
        // the settings check reached Play services, which the host lacks, so its Task fails
        assertFalse(ShadowLog.getLogsForTag("GoogleApiAvailability").isEmpty());

        // the user turns location on in the resolution dialog (request 100)
        AppFixture.grantLocation(true);
        // Request code 100 with RESULT_OK reloads the details now that location is granted.
        activity.onActivityResult(100, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, activity.wifiDetailsSection.getVisibility());
        assertEquals("Home", activity.connectedWifiName.getText().toString());
    }

    @Test
    public void locationPermissionAnswerToRequestOne() {
        AppFixture.connectWifi("Home", 72);
        MainActivity activity = AppFixture.launchMain();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The launch asks for location permission with request code 1.
        assertEquals(1, request.requestCode);

        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.GONE, activity.wifiDetailsSection.getVisibility());
        // A denial hides both sections, unlike location off, which shows the no-details section.
        assertEquals(View.GONE, activity.noWifiDetailsSection.getVisibility());

        // The fixture's grant comes before the callback so the reload it triggers can read the
        // SSID.
        AppFixture.grantLocation(true);
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Home", activity.connectedWifiName.getText().toString());
    }

    @Test
    public void networkStateBroadcastsSwitchTheSections() {
        AppFixture.grantLocation(true);
        AppFixture.connectWifi("Home", 72);
        MainActivity activity = AppFixture.launchMain();

        // A DISCONNECTED broadcast hides the details and shows the no-details section.
        AppFixture.sendNetworkState(NetworkInfo.State.DISCONNECTED);
        assertEquals(View.GONE, activity.wifiDetailsSection.getVisibility());
        assertEquals(View.VISIBLE, activity.noWifiDetailsSection.getVisibility());

        // The new connection is set before the CONNECTED broadcast, so the refresh reads Office;
        // no row is saved for it, yet the credentials label still names it.
        AppFixture.connectWifi("Office", 54);
        AppFixture.sendNetworkState(NetworkInfo.State.CONNECTED);
        assertEquals(View.VISIBLE, activity.wifiDetailsSection.getVisibility());
        assertEquals(View.GONE, activity.noWifiDetailsSection.getVisibility());
        assertEquals("Office credentials", activity.credentialsText.getText().toString());
    }
}
