/*
 * Runs a download speed test when the start button is tapped. startTest resets the gauge and calls
 * measureDownload on a new thread, then posts the result or the error back to the UI thread. The
 * rate comes from the bytes read over the elapsed time. The download ends after about TEST_MILLIS
 * or at the end of the file, whichever comes first.
 */
package com.selvenex.wificonnect.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvenex.wificonnect.GaugeView;
import com.selvenex.wificonnect.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * Measures the download rate of the file at speed_test_url and shows it in Mbit/s on the gauge and
 * as text.
 */
public class SpeedTestActivity extends AppCompatActivity {

    /**
     * The download stops after this long, or earlier at the end of the file.
     */
    public static final long TEST_MILLIS = 5000;

    public GaugeView gaugeView;
    public TextView resultText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        gaugeView = findViewById(R.id.gauge_view);
        resultText = findViewById(R.id.txt_speed_result);
        findViewById(R.id.btn_start_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTest();
            }
        });
    }

    public void startTest() {
        gaugeView.setValue(0);
        resultText.setText("Testing...");
        // The URL is read on the UI thread before the worker starts, so the worker needs only the
        // string.
        final String url = getString(R.string.speed_test_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final double mbps = measureDownload(url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The gauge takes whole numbers: 12.6 Mbit/s shows as 13, while the
                            // text keeps 12.6.
                            gaugeView.setValue((int) Math.round(mbps));
                            resultText.setText(new DecimalFormat("#.##").format(mbps) + " Mbit/s");
                        }
                    });
                } catch (final IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resultText.setText("Speed test failed: " + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Downloads from url for TEST_MILLIS or to the end and returns the rate in Mbit/s.
     */
    public static double measureDownload(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any final status other than 200 ends the test with an IOException, and startTest
            // shows it as a failure.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            long bytes = 0;
            byte[] buffer = new byte[16384];
            long start = System.nanoTime();
            try (InputStream in = connection.getInputStream()) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes += n;
                    // Elapsed time is checked only after a read returns, so one slow read can
                    // carry the test past TEST_MILLIS.
                    if (System.nanoTime() - start > TEST_MILLIS * 1000000L) break;
                }
            }
            // The floor of 1 ns keeps the division away from zero. Example: 6,250,000 bytes in 5 s
            // is 50,000,000 bits / 5 / 1e6 = 10 Mbit/s.
            double seconds = Math.max(System.nanoTime() - start, 1) / 1e9;
            return bytes * 8 / seconds / 1e6;
        } finally {
            connection.disconnect();
        }
    }
}
