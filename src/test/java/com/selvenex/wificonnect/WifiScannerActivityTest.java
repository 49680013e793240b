/*
 * Runs WifiScannerActivity under Robolectric against a real network scan and checks what the user
 * sees. The first test lets the activity scan by itself, then reads the online count and binds the
 * first row. The second test runs a ScanTask over two chosen addresses on its own thread and waits
 * for the failure toast. Both tests wait through waitFor and then assert the same condition again,
 * because waitFor does not fail on its own.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.widget.FrameLayout;

import com.selvenex.wificonnect.activities.WifiScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;

import app.scan.LocalAddressFinder;
import app.scan.NetworkScanner;
import app.scan.ScanTask;
import app.scan.device.Device;

/**
 * Who is using my Wi-Fi. These tests ping the local /24, so they run only inside the network
 * namespace that .ci/run makes, with one interface of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiScannerActivityTest {

    /**
     * Checks done, then sleeps 100 ms and idles the app, until done holds or millis have passed;
     * it returns quietly on timeout.
     */
    private static void waitFor(long millis, java.util.function.BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            SystemClock.sleep(100);
            AppFixture.idle();
        }
    }

    @Test
    public void scanListsThisDeviceWithItsHostNameAndCount() throws Exception {
        WifiScannerActivity activity = Robolectric.buildActivity(WifiScannerActivity.class).setup().get();
        // Waits up to 60 s for the activity to give its list an adapter, which the reads below
        // depend on.
        waitFor(60000, () -> activity.recyclerView.getAdapter() != null);

        assertEquals("1", activity.onlineWifiView.getText().toString());
        WifiScannerActivity.NetworkAdapter adapter = (WifiScannerActivity.NetworkAdapter) activity.recyclerView.getAdapter();
        // Creates and binds row 0 directly, with a bare FrameLayout as parent, so its text views
        // can be read without laying out the list.
        WifiScannerActivity.NetworkAdapter.NetworkViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        InetAddress own = LocalAddressFinder.findLocalAddress();
        assertEquals(own.getHostAddress(), row.ipView.getText().toString());
        assertEquals(own.getCanonicalHostName(), row.deviceNameView.getText().toString());
    }

    @Test
    public void noAnsweringHostShowsToast() throws Exception {
        String own = LocalAddressFinder.findLocalAddress().getHostAddress();
        String subnet = own.substring(0, own.lastIndexOf(".") + 1);
        WifiScannerActivity activity = Robolectric.buildActivity(WifiScannerActivity.class).setup().get();
        NetworkScanner scanner = new NetworkScanner();
        scanner.ipAddresses = new ArrayList<>(Arrays.asList(subnet + "201", subnet + "202"));
        scanner.devices = new ArrayList<>();
        // Only onDeviceFound is overridden, to do nothing; the rest comes from the activity's
        // ScanCallback, bound to this activity.
        scanner.listener = activity.new ScanCallback() {
            @Override
            public void onDeviceFound(Device device) {
            }
        };
        // Runs on its own thread, because waitFor below holds the test thread.
        new Thread(new ScanTask(scanner, scanner.listener)).start();
        waitFor(30000, () -> "Device Not Found".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Device Not Found", ShadowToast.getTextOfLatestToast());
        assertFalse("the wait ends with the scan", activity.progressDialog.isShowing());
    }
}
