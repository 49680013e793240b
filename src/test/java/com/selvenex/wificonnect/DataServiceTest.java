/*
 * Checks that launching the main screen starts DataService only while DataService.isRunning is
 * false. While an instance exists, Wi-Fi network state broadcasts must update the static
 * ConnectionState fields. setUp clears those statics and the running flag along with the fixture
 * state, since statics carry over between tests in one sandbox.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.NetworkInfo;

import com.selvenex.wificonnect.utils.DataService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.state.ConnectionState;

/**
 * The background data service started by the main screen records Wi-Fi connects and
 * disconnects.
 */
@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

    @Before
    public void setUp() {
        AppFixture.reset();
        DataService.isRunning = false;
        ConnectionState.connected = false;
        ConnectionState.connectionTime = 0;
        ConnectionState.disconnectTime = 0;
        ConnectionState.connectionTimes.clear();
        ConnectionState.disconnectTimes.clear();
    }

    @Test
    public void mainStartsItAndItRecordsConnectsAndDisconnectsWhileRunning() {
        AppFixture.grantLocation(true);
        AppFixture.launchMain();
        // The flag starts false, so this launch starts DataService.
        assertEquals(DataService.class.getName(), shadowOf(AppFixture.app()).getNextStartedService().getComponent().getClassName());

        // create sets isRunning, so the second launch must start no service.
        ServiceController<DataService> controller = Robolectric.buildService(DataService.class).create();
        assertTrue(DataService.isRunning);
        AppFixture.launchMain();
        assertEquals(null, shadowOf(AppFixture.app()).getNextStartedService());
        // Two CONNECTED broadcasts record one connect time: a repeat while already connected adds
        // nothing, and the stored connectionTime is that list entry.
        AppFixture.sendNetworkState(NetworkInfo.State.CONNECTED);
        AppFixture.sendNetworkState(NetworkInfo.State.CONNECTED);
        assertTrue(ConnectionState.connected);
        assertEquals(1, ConnectionState.connectionTimes.size());
        assertEquals(ConnectionState.connectionTime, (long) ConnectionState.connectionTimes.get(0));
        // DISCONNECTED clears connected and records exactly one disconnect time, equal to
        // disconnectTime.
        AppFixture.sendNetworkState(NetworkInfo.State.DISCONNECTED);
        assertFalse(ConnectionState.connected);
        assertEquals(1, ConnectionState.disconnectTimes.size());
        assertEquals(ConnectionState.disconnectTime, (long) ConnectionState.disconnectTimes.get(0));

        // destroy clears isRunning and stops recording, so a later CONNECTED broadcast leaves one
        // connect time.
        controller.destroy();
        assertFalse(DataService.isRunning);
        AppFixture.sendNetworkState(NetworkInfo.State.CONNECTED);
        assertEquals(1, ConnectionState.connectionTimes.size());
    }
}
