/*
 * Runs the app's main screen, which switches between a Wi-Fi section, a hotspot section and an
 * add-network section inside one layout by changing which views are visible. onCreate finds the
 * views and wires their listeners, starts a Firebase listener that fills the static AdConfig ad
 * flags, and starts DataService and a BackgroundTask thread. Network credentials are stored with
 * SugarRecord as Network rows looked up by SSID plus a single reused Hotspot row. NetworkAddDialog
 * dismissals come back through onDismiss to reload the saved list. Location permission and GPS
 * state gate the Wi-Fi details: permission request codes 1 and 2 and settings request code 100
 * lead back into refreshWifiDetails or loadAvailableNetworks, and five click actions first pass
 * through showReviewPromptIfDue, which can consume the tap.
 */
package com.selvenex.wificonnect.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.orm.SugarRecord;
import com.selvenex.wificonnect.R;
import com.selvenex.wificonnect.ads.AdHelper;
import com.selvenex.wificonnect.config.AdConfig;
import app.qr.NetworkAddDialog;
import app.qr.QrCodeDialog;
import app.qr.QrImageDialog;
import app.qr.RatingDialog;
import app.qr.ShareQrDialog;
import com.selvenex.wificonnect.model.bo.AvailableNetwork;
import com.selvenex.wificonnect.model.bo.Hotspot;
import com.selvenex.wificonnect.model.bo.NavItem;
import com.selvenex.wificonnect.model.bo.Network;
import app.ads.PasswordFlags;
import app.ui.adapter.AvailableNetworksAdapter;
import app.ui.adapter.NavMenuAdapter;
import app.ui.adapter.SavedNetworksAdapter;
import app.ui.decoration.ItemDivider;
import com.selvenex.wificonnect.utils.DataService;
import app.listener.BackgroundTask;
import app.listener.AddNetworkAdListener;
import app.listener.WifiSpeedTimer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lint's SetTextI18n warning is silenced because several setText calls build their text by
 * concatenation, such as the SSID followed by the localized credentials suffix.
 */
@SuppressLint("SetTextI18n")
public class MainActivity extends AppCompatActivity implements View.OnClickListener, DialogInterface.OnDismissListener, AdapterView.OnItemClickListener {

    /**
     * Holds the SSID with its surrounding quotes removed. It is set both by refreshWifiDetails and
     * by a tap on a saved network, and being public static it is readable without a reference to
     * this activity.
     */
    public static String connectedSsid;
    public ActionBar actionBar = null;
    public RecyclerView savedNetworksView;
    public RecyclerView availableNetworksView;
    public ScrollView hotspotSection;
    public ScrollView hotspotDetailSection;
    public ScrollView wifiSection;
    public ScrollView addNetworkSection;
    /**
     * Entries are only ever added here, by scanResultsReceiver, so SSIDs found earlier stay listed
     * when the add-network section is opened again while this activity lives.
     */
    public List<AvailableNetwork> availableNetworks = new ArrayList<>();
    public RelativeLayout wifiDetailsSection;
    public RelativeLayout noWifiDetailsSection;
    /**
     * Assigned only in loadAvailableNetworks, just before scanResultsReceiver is registered, so
     * the receiver always finds it set.
     */
    public WifiManager wifiManager;
    public ImageView btnToWifi;
    public ImageView btnToHotspot;
    public ImageView passwordVisibility;
    public ImageView hotspotPasswordVisibility;
    public RelativeLayout addNewSection;
    public ImageView qrButton;
    public ImageView qrHotspotButton;
    public TextView connectedWifiName;
    public TextView credentialsText;
    public RelativeLayout manualRegisterSection;
    public EditText networkPasswordInput;
    public EditText hotspotSsidInput;
    public EditText hotspotPasswordInput;
    /**
     * onResume replaces this thread with a fresh one once the previous one has finished, because a
     * Java Thread cannot be started twice.
     */
    public Thread workerThread;
    public ProgressBar progressBar;
    public ArrayList<NavItem> navItems = new ArrayList<>();
    public ListView menuListView;
    public NavMenuAdapter navAdapter;
    public NavigationView navigationView = null;
    /**
     * Formats with at most two decimals and no trailing zeros, for example 3.456 becomes "3.46"
     * and 3.0 becomes "3".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#.##");
    public RelativeLayout shareLinkSection;
    public RelativeLayout shareLinkHotspotSection;
    public ImageView shareHotspotButton;
    public AvailableNetworksAdapter availableNetworkAdapter;
    public ImageView shareAppLink;
    /**
     * Looked up each time the add-network section opens, and then filled by the native ad load
     * callback.
     */
    public FrameLayout nativeAdContainer;
    public com.facebook.ads.NativeAd facebookNativeAd;
    /**
     * Kept so that loadAdmobNativeAd can destroy the previous native ad before it stores a new
     * one.
     */
    public UnifiedNativeAd admobNativeAd;
    /**
     * At most one speed timer runs: refreshWifiDetails cancels the old timer before starting a new
     * one, and onDestroy cancels whichever is left.
     */
    public WifiSpeedTimer speedTimer;
    /**
     * Registered in onResume and unregistered in onPause, so it only reacts while the activity is
     * in the foreground.
     */
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) { // called when the wifi network state changes
            String action = intent.getAction();
            // Without fine location permission the broadcast is ignored and the sections keep
            // their current visibility.
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                    // NETWORK_STATE_CHANGED_ACTION carries a NetworkInfo parcelable in
                    // EXTRA_NETWORK_INFO, and its isConnected state decides which section is
                    // shown.
                    boolean isConnected = ((NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)).isConnected();
                    // if connected show the section with the wifi details else show the section without wifi details
                    if (isConnected) {
                        wifiDetailsSection.setVisibility(View.VISIBLE);
                        noWifiDetailsSection.setVisibility(View.GONE);
                    } else {
                        wifiDetailsSection.setVisibility(View.GONE);
                        noWifiDetailsSection.setVisibility(View.VISIBLE);
                    }
                    // Passing isDisconnected as true stops refreshWifiDetails from toggling the
                    // sections again when not connected, since this receiver has just set them.
                    // When connected, the call reloads the SSID and password and restarts the
                    // speed timer.
                    refreshWifiDetails(false, true); // get current details of the connected wifi
                }
            }
        }
    };
    /**
     * Whether scanResultsReceiver is registered now.
     */
    public boolean scanReceiverRegistered;
    /**
     * This receiver merges each scan's SSIDs into availableNetworks. It is registered in
     * loadAvailableNetworks and unregistered when the add-network section is left.
     */
    public final BroadcastReceiver scanResultsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<ScanResult> scanResults = wifiManager.getScanResults();
            // Merges every scan result into the list without duplicates: for each result, count
            // walks the list until an equal SSID is found, and it reaches the list size only when
            // there is no match.
            for (int i = 0; i < scanResults.size(); i++) {
                int count = 0;
                while (count < availableNetworks.size() && !availableNetworks.get(count).getAvailableSsid().equals(scanResults.get(i).SSID)) {
                    count++;
                }
                // Example: the list holds [A, B] and the scan returns [B, C]. B stops at count 1,
                // while C runs to count 2, which equals the size, so C is appended and the list
                // becomes [A, B, C]. A repeated SSID within one scan is added once and then found
                // on its second pass.
                if (count == availableNetworks.size()) {
                    availableNetworks.add(new AvailableNetwork(scanResults.get(i).SSID));
                    availableNetworkAdapter.notifyDataSetChanged();
                }
            }
            // The spinner shown when the section opened is hidden as soon as any scan results
            // arrive, even if nothing new was added.
            progressBar.setVisibility(View.GONE);
        }
    };
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Keep screen turned on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        // Firebase has to be initialized before FirebaseDatabase.getInstance is called on the next
        // line.
        FirebaseApp.initializeApp(getApplicationContext());
        AdHelper.initialize(MainActivity.this);
        DatabaseReference section = FirebaseDatabase.getInstance().getReference().child("WiFiConnect");
        // The listener stays attached and fires again on every change under the WiFiConnect node,
        // rewriting the static AdConfig fields each time. The first snapshot arrives
        // asynchronously, so the AdConfig.loadAd check further down in onCreate reads whatever
        // value AdConfig holds at that moment.
        section.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot configSnapshot) {
                // Boolean.parseBoolean returns true only for the text "true" in any letter case,
                // so any other stored value turns ads off.
                AdConfig.loadAd = Boolean.parseBoolean(configSnapshot.child("LoadAd").getValue().toString());
                // Read at the moment the add-network section opens: 1 selects the AdMob native ad
                // and any other number selects the Facebook native ad.
                AdConfig.adProvider = Integer.parseInt(configSnapshot.child("AdmobFacebook").getValue().toString());
                Integer.parseInt(configSnapshot.child("TimesInterAd").getValue().toString());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError configError) {
            }
        });
        TextView wifiSpeedBar = findViewById(R.id.wifi_speed_val);
        // The speed label starts at "0", which is what the "##.##" pattern produces for zero.
        wifiSpeedBar.setText(new DecimalFormat("##.##").format(0));
        Toolbar toolBar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        actionBar = getSupportActionBar();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Locking the drawer closed means the user cannot open it with a swipe.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        actionBar.show();
        navigationView = findViewById(R.id.nav_view);
        // onItemClick indexes positions 0 and 1 directly, so these two entries must stay first,
        // and in this order, for the Wi-Fi and hotspot branches to match.
        navItems.add(new NavItem("Share Wifi Link", R.drawable.wifiicon, false));
        navItems.add(new NavItem("Share Hotspot Link", R.drawable.hotspoticon, false));
        // DrawerLayout
        menuListView = findViewById(R.id.lst_menu_items);

        // Create an adapter from the list
        navAdapter = new NavMenuAdapter(this, navItems);

        // Bind the ListView to the adapter
        menuListView.setAdapter(navAdapter);
        menuListView.setOnItemClickListener(this);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
        int screenWidth = AdHelper.getScreenWidth(MainActivity.this);
        // The navigation drawer takes 80 percent of the screen width, for example 864 px on a 1080
        // px screen.
        params.width = (int) (screenWidth * 0.80);
        navigationView.setLayoutParams(params);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        savedNetworksView = findViewById(R.id.rv_saved_networks);
        RecyclerView.ItemDecoration itemDecoration = new ItemDivider(this, R.drawable.recycler_view_divider);
        savedNetworksView.addItemDecoration(itemDecoration);
        // Runs before the remaining views are looked up, which works because loadSavedNetworks
        // only touches savedNetworksView.
        loadSavedNetworks(); // initialise list view with saved networks from the data base
        wifiDetailsSection = findViewById(R.id.rlt_wifi_details_section);
        noWifiDetailsSection = findViewById(R.id.rlt_no_wifi_details_section);
        wifiSection = findViewById(R.id.wifi_section);
        hotspotSection = findViewById(R.id.hotspot_section);
        hotspotDetailSection = findViewById(R.id.hotspot_detail_section);
        btnToWifi = findViewById(R.id.btn_to_wifi);
        btnToHotspot = findViewById(R.id.btn_to_hotspot);
        addNewSection = findViewById(R.id.rlt_add_new);
        addNetworkSection = findViewById(R.id.add_network_section);
        manualRegisterSection = findViewById(R.id.rlt_manually_register);
        qrButton = findViewById(R.id.iv_qr);
        qrHotspotButton = findViewById(R.id.iv_qr_hotspot);
        networkPasswordInput = findViewById(R.id.et_network_password);
        hotspotSsidInput = findViewById(R.id.et_hotspot_ssid);
        hotspotPasswordInput = findViewById(R.id.et_hotspot_password);
        passwordVisibility = findViewById(R.id.password_visibility);
        hotspotPasswordVisibility = findViewById(R.id.hotspot_password_visibility);
        shareLinkSection = findViewById(R.id.rlt_share_link);
        shareLinkHotspotSection = findViewById(R.id.rlt_share_link_hotspot);
        shareHotspotButton = findViewById(R.id.iv_share_hotspot);
        shareAppLink = findViewById(R.id.share_app_link);
        progressBar = findViewById(R.id.pb_add_network_section);

        // set onclick listeners
        shareAppLink.setOnClickListener(this);
        shareHotspotButton.setOnClickListener(this);
        shareLinkHotspotSection.setOnClickListener(this);
        btnToWifi.setOnClickListener(this);
        btnToHotspot.setOnClickListener(this);
        addNewSection.setOnClickListener(this);
        manualRegisterSection.setOnClickListener(this);
        qrButton.setOnClickListener(this);
        qrHotspotButton.setOnClickListener(this);
        passwordVisibility.setOnClickListener(this);
        hotspotPasswordVisibility.setOnClickListener(this);
        shareLinkSection.setOnClickListener(this);
        connectedWifiName = findViewById(R.id.conected_wifi_name);
        credentialsText = findViewById(R.id.network_name_credentials);
        // wifi analyser button action
        findViewById(R.id.btn_to_wifi_analyzer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WifiAnalyzerActivity.class);
                startActivity(intent);
                AdHelper.showInterstitial(MainActivity.this);
            }
        });
        // auto wifi mode action
        findViewById(R.id.auto_wifi_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AutoWifiMode.class);
                startActivity(intent);
                AdHelper.showInterstitial(MainActivity.this);
            }
        });
        // check if gps is enabled to manage showing and setting wifi details
        boolean isGpsEnabled = isGpsEnabled(this);
        if (isGpsEnabled) {
            wifiDetailsSection.setVisibility(View.VISIBLE);
            noWifiDetailsSection.setVisibility(View.GONE);
            refreshWifiDetails(false, false);
        } else {
            wifiDetailsSection.setVisibility(View.GONE);
            noWifiDetailsSection.setVisibility(View.VISIBLE);
            enableLocation();
        }

        // The static flag on DataService prevents a second start request while the service reports
        // that it is running.
        if (!DataService.isRunning) { // start background service if not already running
            startService(new Intent(this, DataService.class));
        }
        //check if ads are enabled from the config
        if (AdConfig.loadAd) {
            //load ads
            AdHelper.loadBanner(MainActivity.this, findViewById(R.id.adView), findViewById(R.id.banner_container1));
            AdHelper.loadBanner(MainActivity.this, findViewById(R.id.adView2), findViewById(R.id.banner_container2));
        }
        // The worker thread is named "started"; onResume sets the same name again and restarts the
        // thread when it has ended.
        workerThread = new Thread(new BackgroundTask(MainActivity.this));
        workerThread.setName("started");
        workerThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from updating the speed label of a destroyed activity.
        if (speedTimer != null) speedTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the registration in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls have to stay balanced.
        unregisterReceiver(connectivityReceiver); // unregister the receiver when the activity is on pause to save resources
    }

    @Override
    public void onResume() {
        super.onResume();
        workerThread.setName("started");
        // A finished thread is replaced, not restarted, because calling start on a dead Thread
        // throws IllegalThreadStateException.
        if (!workerThread.isAlive()) {
            workerThread = new Thread(new BackgroundTask(MainActivity.this));
            workerThread.setName("started");
            workerThread.start();
        }
        IntentFilter filter = new IntentFilter(); // intent filter to explain when the intent to receive will be raised
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    // reload or refresh saved wifi adapter data in list view
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Every NetworkAddDialog reports its dismissal here, so the saved list is rebuilt to show
        // added or edited networks, and the shared dialog password flag is reset for the next
        // dialog.
        loadSavedNetworks();
        PasswordFlags.dialogPasswordShown = false;
    }

    @Override
    public void onBackPressed() {
        // if the add network section is visible, go back to the wifi section
        if (addNetworkSection.getVisibility() == View.VISIBLE) {
            // Leaving the add-network section stops scan broadcasts from updating a hidden list.
            unregisterScanReceiver();
            addNetworkSection.setVisibility(View.GONE);
            wifiSection.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) { // manage click events for show and hide section and actions waiting for user
        switch (view.getId()) { // get view id to manage switch case via all views
            case R.id.share_app_link:
                // Builds a plain-text share message from the app name and the package name, then
                // lets the user pick the target app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, new StringBuilder().append("Try this awesome application ")
                        .append(getResources().getString(R.string.app_name))
                        .append(" .click the link to download now http://play.google.com/store/apps/details?id=")
                        .append(getPackageName()).toString());
                startActivity(Intent.createChooser(intent, "Share using"));
                break;
            case R.id.rlt_available_network_item_root:
                // The AvailableNetwork is carried in a view tag keyed by this same id. The dialog
                // opens with that SSID, an empty password and the true flag used for manual adds,
                // while editing a saved network passes false.
                if (view.getTag(R.id.rlt_available_network_item_root) != null) {
                    AvailableNetwork availableNetwork = (AvailableNetwork) view.getTag(R.id.rlt_available_network_item_root);
                    if (availableNetwork != null) {
                        NetworkAddDialog networkAddDialog = new NetworkAddDialog(MainActivity.this, availableNetwork.getAvailableSsid(), "", true);
                        networkAddDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        networkAddDialog.setOnDismissListener(this);
                        networkAddDialog.show();
                    }
                }
                break;
            case R.id.iv_share_hotspot:
                // When the review prompt is shown the tap is consumed. Otherwise the system
                // tethering settings screen is opened through an explicit component in a new task.
                if (!showReviewPromptIfDue()) {
                    Intent tetherIntent = new Intent(Intent.ACTION_MAIN, null);
                    tetherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    final ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
                    tetherIntent.setComponent(cn);
                    tetherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(tetherIntent);
                }
                break;
            case R.id.rlt_manually_register:
                // Opens the same add dialog with an empty SSID and password, and onDismiss reloads
                // the saved list afterwards.
                NetworkAddDialog manualAddDialog = new NetworkAddDialog(MainActivity.this, "", "", true);
                manualAddDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                manualAddDialog.setOnDismissListener(this);
                manualAddDialog.show();
                break;
            case R.id.rlt_add_new: // if show new network section
                AdHelper.showInterstitial(MainActivity.this);
                // hide the other sections and show the add network section with its progress bar
                hotspotSection.setVisibility(View.GONE);
                wifiSection.setVisibility(View.GONE);
                hotspotDetailSection.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                addNetworkSection.setVisibility(View.VISIBLE);
                // The container is looked up again each time before either ad provider fills it.
                nativeAdContainer = findViewById(R.id.id_native_ad);
                if (AdConfig.loadAd) {
                    // Provider 1 loads the AdMob native ad. Any other value builds a Facebook
                    // native ad whose listener receives this activity.
                    if (AdConfig.adProvider == 1) {
                        loadAdmobNativeAd();
                    } else {
                        facebookNativeAd = new com.facebook.ads.NativeAd(getApplicationContext(), getResources().getString(R.string.native_ad_unit_idfb));
                        AddNetworkAdListener nativeAdListener = new AddNetworkAdListener(this);
                        facebookNativeAd.setAdListener(nativeAdListener);
                        facebookNativeAd.loadAd();
                    }

                }
                // The scan starts after the ad request. The spinner shown above stays visible
                // until scanResultsReceiver gets results.
                loadAvailableNetworks();
                break;
            case R.id.iv_qr: // show the wifi credentials as a qr code
                if (!showReviewPromptIfDue()) {
                    AdHelper.showInterstitial(MainActivity.this);
                    String networkPassword;
                    // Both the connected network's name label and the password field must be
                    // non-empty, otherwise a toast asks for the credentials.
                    if (!networkPasswordInput.getText().toString().isEmpty() && !connectedWifiName.getText().toString().isEmpty()) {
                        String networkSsid = connectedWifiName.getText().toString().trim();
                        networkPassword = networkPasswordInput.getText().toString().trim();
                        // Sugar's where clause binds the SSID to the Ssid column. An existing row
                        // is updated in place rather than a second row being added, and save then
                        // inserts or updates.
                        List<Network> networkList = SugarRecord.find(Network.class, "Ssid = ?", networkSsid); // check existence in data base with same ssid
                        Network network;
                        if (networkList.size() > 0) {
                            network = networkList.get(0);
                            network.setSsid(networkSsid);
                            network.setPassword(networkPassword);
                        } else {
                            // save current ssid and password in db
                            network = new Network(networkSsid, networkPassword);
                        }
                        network.save();
                        // The dialog reads the trimmed text again. Its own dismiss listener
                        // reloads the saved list but does not reset the dialog password flag the
                        // way onDismiss does.
                        ShareQrDialog qrCodeDialog = new ShareQrDialog(MainActivity.this, connectedWifiName.getText().toString().trim(), networkPasswordInput.getText().toString().trim());
                        qrCodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        qrCodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                loadSavedNetworks();
                            }
                        });
                        qrCodeDialog.show();
                    } else {
                        Toast.makeText(MainActivity.this, R.string.wifi_credentials_message, Toast.LENGTH_LONG).show();
                    }

                }
                break;
            case R.id.iv_qr_hotspot: // show the hotspot credentials as a qr code
                if (!showReviewPromptIfDue()) {
                    AdHelper.showInterstitial(MainActivity.this);
                    // Emptiness is tested on trimmed text, but the untrimmed text, surrounding
                    // spaces included, is what gets stored and shared.
                    if (!hotspotPasswordInput.getText().toString().trim().isEmpty() && !hotspotSsidInput.getText().toString().trim().isEmpty()) {
                        String hotspotSsid = hotspotSsidInput.getText().toString();
                        String hotspotPassword = hotspotPasswordInput.getText().toString();

                        // Only one hotspot record is kept: the first row is overwritten if any
                        // exists, and a new row is created only when the table is empty.
                        List<Hotspot> hotspotList = SugarRecord.listAll(Hotspot.class);
                        Hotspot hotspot;
                        if (hotspotList.size() > 0) {
                            hotspot = hotspotList.get(0);
                            hotspot.setSsid(hotspotSsid);
                            hotspot.setPassword(hotspotPassword);
                        } else {
                            hotspot = new Hotspot(hotspotSsid, hotspotPassword);
                        }
                        hotspot.save();
                        ShareQrDialog qrCodeDialog = new ShareQrDialog(MainActivity.this, hotspotSsidInput.getText().toString(), hotspotPasswordInput.getText().toString());
                        qrCodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // There is no dismiss listener here, since a hotspot does not appear in
                        // the saved networks list.
                        qrCodeDialog.show();
                    } else {
                        Toast.makeText(this, R.string.hotspot_credentials_message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.saved_iv_arrow_icon:
                if (view.getTag(R.id.saved_iv_arrow_icon) != null) {
                    Network network = (Network) view.getTag(R.id.saved_iv_arrow_icon);
                    if (network != null) {
                        // Editing a saved network opens the dialog prefilled with its stored SSID
                        // and password and the false flag, and onDismiss reloads the list
                        // afterwards.
                        NetworkAddDialog networkEditDialog = new NetworkAddDialog(MainActivity.this, network.getSsid(), network.getPassword(), false);
                        networkEditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        networkEditDialog.setOnDismissListener(this);
                        networkEditDialog.show();
                    }
                }
                break;
            case R.id.password_visibility: // toggle password visibility
                // The flag lives in the static PasswordFlags, so the current state is shared with
                // any other code that reads it.
                passwordVisibility.requestFocus();
                // Each tap flips whether the network password is shown.
                if (!PasswordFlags.networkPasswordShown) {
                    passwordVisibility.setImageDrawable(getDrawable(R.drawable.visibilty_on));
                    // TYPE_CLASS_TEXT on its own shows the characters, while adding
                    // TYPE_TEXT_VARIATION_PASSWORD in the else branch masks them again.
                    networkPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT); // show the password as plain text
                    // Changing the input type can move the cursor, so it is put back at the end of
                    // the text.
                    networkPasswordInput.setSelection(networkPasswordInput.getText().length());
                    PasswordFlags.networkPasswordShown = true;
                } else {
                    passwordVisibility.setImageDrawable(getDrawable(R.drawable.visibility_off));
                    networkPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); // hide the password
                    networkPasswordInput.setSelection(networkPasswordInput.getText().length());
                    PasswordFlags.networkPasswordShown = false;
                }
                break;
            case R.id.hotspot_password_visibility: // hotspot password visibility
                // Works the same way as the network password toggle, but uses its own flag so the
                // two fields switch independently.
                hotspotPasswordVisibility.requestFocus();
                // Each tap flips whether the hotspot password is shown.
                if (!PasswordFlags.hotspotPasswordShown) {
                    hotspotPasswordVisibility.setImageDrawable(getDrawable(R.drawable.visibilty_on));
                    hotspotPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT); // show the password as plain text
                    hotspotPasswordInput.setSelection(hotspotPasswordInput.getText().length());
                    PasswordFlags.hotspotPasswordShown = true;
                } else {
                    hotspotPasswordVisibility.setImageDrawable(getDrawable(R.drawable.visibility_off));
                    hotspotPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); // hide the password
                    hotspotPasswordInput.setSelection(hotspotPasswordInput.getText().length());
                    PasswordFlags.hotspotPasswordShown = false;
                }
                break;
            case R.id.saved_network_txt_ssid:
                if (view.getTag(R.id.saved_network_txt_ssid) != null) {
                    // Tapping a saved SSID adds it to the system Wi-Fi configuration and switches
                    // to it. The Network comes from a view tag keyed by this same id.
                    Network network = (Network) view.getTag(R.id.saved_network_txt_ssid);
                    if (network != null) {
                        Toast.makeText(this, getString(R.string.connecting_to) + " " + network.getSsid() + "....", Toast.LENGTH_LONG).show();
                        WifiConfiguration wifiConfig = new WifiConfiguration();
                        // WifiConfiguration expects an SSID and a WPA key written in double
                        // quotes, so Home becomes "Home" with the quotes included. The same quoted
                        // form is compared against the configured list below.
                        wifiConfig.SSID = new StringBuilder().append("\"").append(network.getSsid()).append("\"").toString();
                        wifiConfig.preSharedKey = new StringBuilder().append("\"").append(network.getPassword()).append("\"").toString();
                        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        // Wi-Fi is switched on first, since networks cannot be added or enabled
                        // while it is off.
                        wifiManager.setWifiEnabled(true);
                        wifiManager.addNetwork(wifiConfig);
                        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                        // The list is null while Wi-Fi is still turning on.
                        if (list == null) break;
                        for (WifiConfiguration wifi : list) {
                            if (wifi.SSID != null && wifi.SSID.equals(new StringBuilder().append("\"").append(network.getSsid()).append("\"").toString())) {
                                wifiManager.disconnect();
                                // Passing true to enableNetwork disables the other configured
                                // networks, and reconnect then joins the one chosen here.
                                wifiManager.enableNetwork(wifi.networkId, true);
                                wifiManager.reconnect();
                                // The details are filled from the stored record before the
                                // connection has actually finished.
                                wifiDetailsSection.setVisibility(View.VISIBLE);
                                noWifiDetailsSection.setVisibility(View.GONE);
                                connectedWifiName.setText(network.getSsid());
                                connectedSsid = network.getSsid();
                                networkPasswordInput.setText(network.getPassword());
                                credentialsText.setText(network.getSsid() + " " + getString(R.string.credentials));
                                final Handler handler = new Handler();
                                // After 3 seconds, refreshWifiDetails runs with isLoadedAuto set
                                // to true. It keeps the text set above, restarts the speed timer
                                // if Wi-Fi is connected, and leaves the sections unchanged if it
                                // is not.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshWifiDetails(true, false);
                                    }
                                }, 3000);
                                // This break only leaves the for loop; the switch case ends at the
                                // break that follows. The break on a null list above leaves the
                                // switch directly.
                                break;
                            }
                        }
                    }
                }
                break;
            case R.id.btn_to_hotspot: // if show is hotspot section
                // The sections change only when the review prompt is not shown; otherwise the tap
                // ends at the prompt.
                if (!showReviewPromptIfDue()) {
                    AdHelper.showInterstitial(MainActivity.this);
                    unregisterScanReceiver();
                    // The orange border marks the active tab and the other tab's background is
                    // cleared, which the drawer's hotspot item does as well.
                    btnToHotspot.setBackground(getDrawable(R.drawable.border_round_corners_orange));
                    btnToWifi.setBackground(null);
                    wifiSection.setVisibility(View.GONE);
                    addNetworkSection.setVisibility(View.GONE);
                    hotspotSection.setVisibility(View.GONE);
                    hotspotDetailSection.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 2000);
                    // The fields are prefilled from the single stored hotspot row if one exists,
                    // and otherwise keep their current text.
                    List<Hotspot> hotspotList = SugarRecord.listAll(Hotspot.class);
                    Hotspot hotspot = null;
                    if (hotspotList.size() > 0) {
                        hotspot = hotspotList.get(0);
                    }
                    if (hotspot != null) {
                        hotspotSsidInput.setText(hotspot.getSsid());
                        hotspotPasswordInput.setText(hotspot.getPassword());
                    }
                }
                break;
            case R.id.btn_to_wifi: // if show is wifi section
                if (!showReviewPromptIfDue()) {
                    AdHelper.showInterstitial(MainActivity.this);
                    unregisterScanReceiver();
                    btnToWifi.setBackground(getDrawable(R.drawable.border_round_corners_orange));
                    btnToHotspot.setBackground(null);
                    hotspotSection.setVisibility(View.GONE);
                    hotspotDetailSection.setVisibility(View.GONE);
                    addNetworkSection.setVisibility(View.GONE);
                    wifiSection.setVisibility(View.VISIBLE);
                    // The password field is cleared before refreshWifiDetails refills it from the
                    // stored record for the connected SSID, so a password from an earlier network
                    // does not stay behind.
                    networkPasswordInput.setText("");
                    if (isGpsEnabled(this)) {
                        wifiDetailsSection.setVisibility(View.VISIBLE);
                        noWifiDetailsSection.setVisibility(View.GONE);
                        refreshWifiDetails(false, false);
                    } else {
                        wifiDetailsSection.setVisibility(View.GONE);
                        noWifiDetailsSection.setVisibility(View.VISIBLE);
                        enableLocation();
                    }
                }
                break;
        }
    }

    /**
     * Unregisters scanResultsReceiver when it is registered, as the add-network section is left.
     */
    public void unregisterScanReceiver() {
        // The flag guard is needed because unregistering a receiver that is not registered throws
        // IllegalArgumentException, and several paths call this without knowing whether a scan was
        // started.
        if (scanReceiverRegistered) {
            unregisterReceiver(scanResultsReceiver);
            scanReceiverRegistered = false;
        }
    }

    // count user actions and show the review dialog every 10th time while reviews are allowed
    public boolean showReviewPromptIfDue() {
        // Prompting and counting are both turned off once the stored AllowReview value is anything
        // other than the default "T".
        if (getSharedPreferences("WifiLinkAndroid", MODE_PRIVATE).getString("AllowReview", "T").equals("T")) {
            int inappreviewcount = getSharedPreferences("WifiLinkAndroid", MODE_PRIVATE).getInt("EventCount", 0);
            //Show the custom dialog on every 10th hit
            int limit = 10;
            // EventCount holds the taps counted since the last prompt. If it stores 8, this tap
            // makes 9, which is below 10, so 9 is saved and false is returned. If it stores 9,
            // this tap makes 10, so the dialog shows, the count resets to 0 and true is returned.
            if (inappreviewcount + 1 >= limit) {
                RatingDialog ratingDialog = new RatingDialog(MainActivity.this);
                ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ratingDialog.show();
                SharedPreferences.Editor editor = getSharedPreferences("WifiLinkAndroid", MODE_PRIVATE).edit();
                editor.putInt("EventCount", 0);
                editor.apply();
                return true;
            } else {
                SharedPreferences.Editor editor = getSharedPreferences("WifiLinkAndroid", MODE_PRIVATE).edit();
                editor.putInt("EventCount", inappreviewcount + 1);
                editor.apply();
                return false;
            }
        } else {
            return false;
        }
    }

    //load all the saved wifi networks
    public void loadSavedNetworks() {
        try {
            // A new layout manager and a new adapter are built from the whole table on every call.
            // If anything throws, the previous adapter stays in place.
            savedNetworksView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            List<Network> savedNetworks = SugarRecord.listAll(Network.class);
            SavedNetworksAdapter rvAdapter = new SavedNetworksAdapter(savedNetworks == null ? new ArrayList<Network>() : savedNetworks, this, MainActivity.this);
            savedNetworksView.setAdapter(rvAdapter);
        } catch (Exception e) {
        }
    }

    public void loadAvailableNetworks() {
        try {
            availableNetworksView = findViewById(R.id.rv_available_networks);
            RecyclerView.ItemDecoration itemDecoration = new ItemDivider(this, R.drawable.recycler_view_divider);
            // One divider serves every later opening of the section.
            if (availableNetworksView.getItemDecorationCount() == 0) availableNetworksView.addItemDecoration(itemDecoration);
            availableNetworksView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            // A new adapter is built around the same accumulated list, so SSIDs from earlier scans
            // show at once, before the new scan finishes.
            availableNetworkAdapter = new AvailableNetworksAdapter(availableNetworks, this, MainActivity.this);
            availableNetworksView.setAdapter(availableNetworkAdapter);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 2 lets onRequestPermissionsResult call this method again once the
                // permission is granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            } else {
                wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager.isWifiEnabled()) {
                    // The receiver is registered before startScan so that the results broadcast is
                    // not missed. When Wi-Fi is off, no receiver is registered and no scan starts.
                    registerReceiver(scanResultsReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                    scanReceiverRegistered = true;
                    wifiManager.startScan();
                }
            }
        } catch (Exception e) {
        }
    }

    // get enable location dialog
    public void enableLocation() {
        LocationRequest locationRequest;
        LocationSettingsRequest.Builder builder;

        locationRequest = LocationRequest.create();

        // A high-accuracy request is checked, so the settings must allow precise location for the
        // check to pass.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(this)
                .checkLocationSettings(builder.build());

        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {

                try {
                    // getResult throws ApiException when the current settings do not meet the
                    // request, and only that path leads to the resolution below.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                } catch (ApiException ex) {

                    switch (ex.getStatusCode()) {

                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                            try {

                                ResolvableApiException resolvableApiException =
                                        (ResolvableApiException) ex;
                                // Shows the system dialog to change the settings. Its outcome
                                // reaches onActivityResult with request code 100, and any status
                                // code other than RESOLUTION_REQUIRED is ignored.
                                resolvableApiException.startResolutionForResult(MainActivity.this, 100);

                            } catch (IntentSender.SendIntentException e) {

                            } catch (ClassCastException e) {

                            }
                            break;
                    }
                }
            }
        });
    }

    // refresh the current connected wifi network info
    public void refreshWifiDetails(boolean isLoadedAuto, boolean
            isDisconnected) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 makes onRequestPermissionsResult call this method again once the
            // permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            // check if connected to wifi network
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            //if connected get network details and update the views
            if (mWifi.isConnected()) {
                WifiInfo wifiInfoConnected = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                // isLoadedAuto is true only for the delayed call after connecting to a saved
                // network, where the name and password were already filled in.
                if (!isLoadedAuto) {
                    // getSSID wraps a UTF-8 name in double quotes, and the regex removes one quote
                    // at each end, so "Home" with its quotes becomes Home.
                    connectedWifiName.setText(wifiInfoConnected.getSSID().replaceAll("^\"|\"$", ""));
                    connectedSsid = wifiInfoConnected.getSSID().replaceAll("^\"|\"$", "");
                    List<Network> network = SugarRecord.find(Network.class, "Ssid = ?", wifiInfoConnected.getSSID().replaceAll("^\"|\"$", "").trim());
                    // The password field shows the stored password of the first row matching this
                    // SSID, or stays empty when there is none.
                    networkPasswordInput.setText(network.size() > 0 ? network.get(0).getPassword() : "");
                    credentialsText.setText(wifiInfoConnected.getSSID().replaceAll("^\"|\"$", "") + " " + getString(R.string.credentials));
                }
                TextView wifiSpeedBar = findViewById(R.id.wifi_speed_val);
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                // The timer of an earlier refresh is replaced, so one timer updates the speed.
                if (speedTimer != null) speedTimer.cancel();
                // The timer is given the Wi-Fi manager and the speed label, so from here on it
                // updates that label itself.
                speedTimer = new WifiSpeedTimer(this, 5000000L, 1000L, wifiManager, wifiSpeedBar);
                speedTimer.start();
            } else {
                // The sections are switched only for an explicit refresh. Calls from the
                // connectivity receiver and the delayed auto refresh leave them as they are.
                if (!isLoadedAuto && !isDisconnected) {
                    wifiDetailsSection.setVisibility(View.GONE);
                    noWifiDetailsSection.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // handle location enable dialog response
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the settings resolution started by enableLocation. Accepting it
        // shows and fills the details; cancelling it keeps the no-details section.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                wifiDetailsSection.setVisibility(View.VISIBLE);
                noWifiDetailsSection.setVisibility(View.GONE);
                refreshWifiDetails(false, false);
            } else if (resultCode == RESULT_CANCELED) {
                wifiDetailsSection.setVisibility(View.GONE);
                noWifiDetailsSection.setVisibility(View.VISIBLE);
            }
        }
    }

    public void loadAdmobNativeAd() {
        String adUnitId = this.getResources().getString(R.string.native_ad_unit_id);
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The container becomes visible only once an ad has actually loaded.
                nativeAdContainer.setVisibility(View.VISIBLE);
                if (admobNativeAd != null) {
                    // The previous native ad is destroyed before the new one replaces it in the
                    // field.
                    admobNativeAd.destroy();
                }
                admobNativeAd = unifiedNativeAd;
                // The ad layout is inflated without a parent because it is added to the container
                // below, after the asset views are registered.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad, null);

                // Each asset view is registered with the ad view so that it is tied to the
                // matching part of the ad.
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                // Some assets are guaranteed to be in every UnifiedNativeAd.
                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

                // Assign native ad object to the native view.
                adView.setNativeAd(unifiedNativeAd);
                // Any earlier ad view is removed, so the container holds only the latest ad.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            }
        });

        // A failed load is ignored, so the container keeps whatever it showed before.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    // ask for permission on result on runtime permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as happens when the request is interrupted, changes nothing.
        if (grantResults.length <= 0) {
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 1) {
            refreshWifiDetails(false, false);
        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED && requestCode == 1) {
            wifiDetailsSection.setVisibility(View.GONE);
            noWifiDetailsSection.setVisibility(View.GONE);
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 2) {
            loadAvailableNetworks();
        }
    }

    //on clicking the nav items
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // mark the clicked item as selected
        if (navAdapter != null) {

            // Both items are cleared before the tapped one is marked, so exactly one entry shows
            // as selected.
            navAdapter.items.get(0).setSelected(false);
            navAdapter.items.get(1).setSelected(false);
            navAdapter.items.get(position).setSelected(true);
            navAdapter.notifyDataSetChanged();

            // This repeats the Wi-Fi tab switch from onClick, but without the review prompt or the
            // interstitial ad.
            if (position == 0) {
                unregisterScanReceiver();
                btnToWifi.setBackground(getDrawable(R.drawable.border_round_corners_orange));
                btnToHotspot.setBackground(null);
                hotspotSection.setVisibility(View.GONE);
                hotspotDetailSection.setVisibility(View.GONE);
                addNetworkSection.setVisibility(View.GONE);
                wifiSection.setVisibility(View.VISIBLE);
                networkPasswordInput.setText("");
                if (isGpsEnabled(this)) {
                    wifiDetailsSection.setVisibility(View.VISIBLE);
                    noWifiDetailsSection.setVisibility(View.GONE);
                    refreshWifiDetails(false, false);
                } else {
                    wifiDetailsSection.setVisibility(View.GONE);
                    noWifiDetailsSection.setVisibility(View.VISIBLE);
                    enableLocation();
                }
            } else if (position == 1) {
                // This repeats the hotspot tab switch, including prefilling from the stored
                // hotspot row, again without the prompt or the ad.
                unregisterScanReceiver();
                btnToHotspot.setBackground(getDrawable(R.drawable.border_round_corners_orange));
                btnToWifi.setBackground(null);
                wifiSection.setVisibility(View.GONE);
                addNetworkSection.setVisibility(View.GONE);
                hotspotSection.setVisibility(View.GONE);
                hotspotDetailSection.setVisibility(View.VISIBLE);
                List<Hotspot> hotspotList = SugarRecord.listAll(Hotspot.class);
                Hotspot hotspot = null;
                if (hotspotList.size() > 0) {
                    hotspot = hotspotList.get(0);
                }
                if (hotspot != null) {
                    hotspotSsidInput.setText(hotspot.getSsid());
                    hotspotPasswordInput.setText(hotspot.getPassword());
                }
            }
        }

        // The drawer is closed after every item tap, even when no adapter is set.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);

    }

    //Check whether or not GPS is enabled.
    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so network-based location being on does not make this
        // return true.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    // Open new qr dialog to show qr code
    public void showCredentialsDialog(String ssid, String password, Boolean showQrCode) {
        // When showQrCode is true, QrCodeDialog is shown. Otherwise QrImageDialog is shown, both
        // with the same SSID and password.
        if (showQrCode) {
            // Each dialog's window background is made transparent, so only the dialog layout's own
            // drawing is visible; the same is done for every dialog in this class.
            QrCodeDialog networkShowDialog = new QrCodeDialog(MainActivity.this, ssid, password);
            networkShowDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            networkShowDialog.show();
        } else {
            QrImageDialog qrImageDialog = new QrImageDialog(MainActivity.this, ssid, password);
            qrImageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            qrImageDialog.show();
        }
    }
}
