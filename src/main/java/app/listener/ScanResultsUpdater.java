/*
 * Applies a finished scan to WifiScannerActivity: installs a fresh inner NetworkAdapter, closes
 * the progress dialog and shows statusText. It touches views, so it must run on the UI thread.
 */
package app.listener;

import com.selvenex.wificonnect.activities.WifiScannerActivity;

public class ScanResultsUpdater implements Runnable {

    public final WifiScannerActivity activity;
    public final String statusText;

    public ScanResultsUpdater(WifiScannerActivity activity, String statusText) {
        this.activity = activity;
        this.statusText = statusText;
    }

    @Override
    public void run() {
        activity.recyclerView.setAdapter(activity.new NetworkAdapter());
        activity.progressDialog.dismiss();
        activity.onlineWifiView.setText(statusText);
    }
}
