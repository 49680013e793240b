/*
 * Shows the SSID the phone is connected to and a wait dialog, then lists the devices found on the
 * local network. A background thread looks up the local address, builds a NetworkScanner from it
 * and starts a ScanTask thread. The ScanTask reports each device to a ScanCallback, which adds an
 * IP and hostname pair to networks. NetworkAdapter reads that same list to fill the rows. Ads are
 * tied in through a banner at creation and an interstitial on back press.
 */
package com.selvenex.wificonnect.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.router.TextPair;
import com.selvenex.wificonnect.config.AdConfig;
import app.scan.NetworkScanner;
import app.scan.ScanTask;
import app.scan.device.Device;
import app.scan.LocalAddressFinder;

import com.selvenex.wificonnect.ads.AdHelper;

import com.google.android.gms.ads.AdView;
import com.selvenex.wificonnect.R;

import java.net.InetAddress;
import java.util.ArrayList;

public class WifiScannerActivity extends AppCompatActivity {
    /**
     * One TextPair per found device, with the IP in first and the hostname in second; the
     * adapter's row count is this list's size.
     */
    public ArrayList<TextPair> networks;
    public WifiManager wifiManager;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public TextView wifiNameView;
    public TextView onlineWifiView;
    /**
     * Holds the pair made for the most recent device; each found device replaces it.
     */
    public TextPair selectedNetwork;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onBackPressed() {
        // The interstitial is requested first, then the default back handling runs.
        AdHelper.showInterstitial(WifiScannerActivity.this);
        super.onBackPressed();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_scanner);
        try {


            networks = new ArrayList<>();
            networks.clear();
            // Shown at once; in the code here only the failure path in loadNetworks dismisses it,
            // and it does so on the UI thread.
            progressDialog = new ProgressDialog(WifiScannerActivity.this);
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
            recyclerView = this.findViewById(R.id.wifirecycleused);
            onlineWifiView = this.findViewById(R.id.onlinewifi);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            wifiNameView = this.findViewById(R.id.wifiname);
            // The Wi-Fi service is taken from the application context rather than from this
            // activity.
            wifiManager = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
            // Android returns the SSID in double quotes when it decodes as UTF-8, so a network
            // named Home shows as "Home" with its quotes.
            String name = wifiManager.getConnectionInfo().getSSID();
            wifiNameView.setText(name);
            // Address lookup and scan setup run off the main thread; any exception is printed and
            // not rethrown.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        loadNetworks();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // The banner is loaded only when AdConfig.loadAd is set; otherwise its views stay as
            // the layout declares them.
            if (AdConfig.loadAd) {
                LinearLayout linearLayout = this.findViewById(R.id.banner_container1);
                AdView adView = this.findViewById(R.id.adView);
                AdHelper.loadBanner(WifiScannerActivity.this, adView, linearLayout);

            }
        } catch (Exception e) {

        }


    }


    //Loading Networks.....
    public void loadNetworks() {
        NetworkScanner networkScanner = null;
        try {
            // A null address is turned into an error so that it and a thrown exception both reach
            // the same catch below.
            InetAddress addr = LocalAddressFinder.findLocalAddress();
            if (addr != null) {
                networkScanner = NetworkScanner.buildIpList(
                        addr.getHostAddress()
                );
            } else {
                throw new IllegalAccessError("Could not access local ip address");
            }
        } catch (Exception | IllegalAccessError e) {
            // No scan can start: the wait ends with a message.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    Toast.makeText(WifiScannerActivity.this, "Could not access local ip address", Toast.LENGTH_SHORT).show();
                }
            });
        }
        NetworkScanner.ScanListener listener;
        try {
            // The same listener object goes into the scanner's field and, through the local, into
            // ScanTask below.
            networkScanner.listener = (listener = new ScanCallback() {
                @Override
                public void onDeviceFound(Device device) {
                    // A new pair is made for each device, so rows never share one object.
                    selectedNetwork = new TextPair();
                    selectedNetwork.second = device.hostname;
                    selectedNetwork.first = device.ip;
                    networks.add(selectedNetwork);
                }
            });
            // Gives the scanner an empty device list before the scan thread starts.
            networkScanner.devices = new ArrayList<Device>();
            // The scan runs on its own thread, so loadNetworks returns as soon as it has started.
            Thread thread = new Thread(new ScanTask(
                    networkScanner, listener));
            thread.start();
        } catch (Exception e) {

        }
    }


    /**
     * The scan's listener. ScanTask and PingTask cast to it, and ScanTask reads its activity.
     */
    public abstract class ScanCallback implements NetworkScanner.ScanListener {
        /**
         * Captures the enclosing activity, so code that only holds the listener can still reach
         * it.
         */
        public final WifiScannerActivity activity = WifiScannerActivity.this;
    }


    /**
     * Reads the activity's networks list directly instead of keeping its own copy.
     */
    public class NetworkAdapter extends RecyclerView.Adapter<NetworkAdapter.NetworkViewHolder> {


        @Override
        @SuppressLint("ResourceAsColor")
        public void onBindViewHolder(NetworkViewHolder viewHolder, int i) {
            // A null or empty field is skipped, which leaves that text view unchanged.
            if (!TextUtils.isEmpty(networks.get(i).first)) {
                viewHolder.ipView.setText(networks.get(i).first);
            }
            if (!TextUtils.isEmpty(networks.get(i).second)) {
                viewHolder.deviceNameView.setText(networks.get(i).second);
            }

        }

        @Override
        public NetworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView adds the row to the parent
            // itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_list_items, parent, false);
            NetworkViewHolder viewHolder = new NetworkViewHolder(v);
            return viewHolder;
        }

        @Override
        public int getItemCount() {



            return networks.size();
        }


        public class NetworkViewHolder extends RecyclerView.ViewHolder {
            public TextView ipView;
            public TextView deviceNameView;
            protected LinearLayout stragLinear, ddlinear;
            TextView name, strangerView;

            /**
             * All six views are looked up once per holder; onBindViewHolder sets only ipView and
             * deviceNameView.
             */
            public NetworkViewHolder(View v) {
                super(v);
                strangerView = v.findViewById(R.id.strager);
                name = v.findViewById(R.id.name);
                ddlinear = v.findViewById(R.id.ddlinear);
                deviceNameView = v.findViewById(R.id.devicename);
                ipView = v.findViewById(R.id.ip);
                stragLinear = v.findViewById(R.id.straglinerar);



            }

        }
    }
}
