/*
 * Runs SpeedTestActivity against a local HttpServer that answers every path with a chosen status
 * and a body of zero bytes of the chosen size. runSpeedTest starts the server, points the proxy
 * properties at it, taps Start and waits for the result. tearDown clears those properties and
 * stops the server after each test, so no later test inherits the proxy.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.selvenex.wificonnect.activities.SpeedTestActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The speed test downloads the speed_test_url file, here served on 127.0.0.1 through the
 * JVM's HTTP proxy settings, and shows the rate.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    private HttpServer server;

    private SpeedTestActivity runSpeedTest(final int status, final int bodySize) throws IOException {
        // Port 0 lets the system choose a free port, which is read back below for the proxy
        // setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The declared length matches the bytes written, so the client gets a complete body of
            // exactly bodySize bytes.
            exchange.sendResponseHeaders(status, bodySize);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[bodySize]);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        activity.findViewById(R.id.btn_start_test).performClick();
        // The download runs off the main thread, so the loop sleeps and idles the main looper
        // until the text leaves its Testing state, giving up after 20 seconds so a hang fails in
        // the asserts rather than stalling the run.
        long deadline = System.currentTimeMillis() + 20000;
        while (activity.resultText.getText().toString().startsWith("Testing") && System.currentTimeMillis() < deadline) {
            SystemClock.sleep(50);
            AppFixture.idle();
        }
        return activity;
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void downloadShowsRateOnGaugeAndAsText() throws IOException {
        // A 4 MiB body gives the transfer enough time to yield a nonzero rate.
        SpeedTestActivity activity = runSpeedTest(200, 4 * 1024 * 1024);

        String text = activity.resultText.getText().toString();
        assertTrue(text, text.endsWith(" Mbit/s"));
        // The text before the unit must parse as a positive number.
        assertTrue(text, Double.parseDouble(text.replace(" Mbit/s", "")) > 0);
        assertTrue(activity.gaugeView.getValue() > 0);
    }

    @Test
    public void failedDownloadShowsErrorAndLeavesGaugeAtZero() throws IOException {
        SpeedTestActivity activity = runSpeedTest(500, 10);

        assertTrue(activity.resultText.getText().toString().contains("HTTP 500"));
        // An error leaves the gauge at exactly 0.
        assertEquals(0, activity.gaugeView.getValue());
    }
}
