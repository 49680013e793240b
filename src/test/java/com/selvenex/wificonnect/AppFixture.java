package com.selvenex.wificonnect;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.selvenex.wificonnect.activities.MainActivity;
import com.selvenex.wificonnect.config.AdConfig;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.ads.PasswordFlags;

/**
 * The device state the jobs start from (location permission, GPS, Wi-Fi) and the app's static
 * state reset between tests.
 */
public class AppFixture {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Static state that outlives one test in the same sandbox. */
    public static void reset() {
        AdConfig.loadAd = false;
        AdConfig.adProvider = 0;
        PasswordFlags.dialogPasswordShown = false;
        PasswordFlags.networkPasswordShown = false;
        PasswordFlags.hotspotPasswordShown = false;
        MainActivity.connectedSsid = null;
        PrintRecorder.jobNames.clear();
        // FileProvider keeps each authority's roots in a static map: drop the last test's folders
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static NetworkInfo wifiNetworkInfo(NetworkInfo.State state) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()),
                ConnectivityManager.TYPE_WIFI, 0, true, state);
    }

    public static void grantLocation(boolean gpsOn) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
    }

    /** Connects Wi-Fi to ssid as WifiManager (which quotes it) and ConnectivityManager report it. */
    public static WifiInfo connectWifi(String ssid, int linkSpeed) {
        WifiManager wifiManager = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID(ssid);
        shadowOf(wifiInfo).setLinkSpeed(linkSpeed);
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiNetworkInfo(NetworkInfo.State.CONNECTED));
        return wifiInfo;
    }

    /** Gives each network the type name a device reports ("WIFI", "MOBILE"); Robolectric's have none. */
    public static void nameNetworkTypes() {
        for (NetworkInfo info : connectivity().getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    public static MainActivity launchMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Clicks viewId on from and launches the screen that the click started, as the system would. */
    public static <T extends Activity> T openFrom(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Broadcasts a Wi-Fi network state change; a lost connection is also what ConnectivityManager reports. */
    public static void sendNetworkState(NetworkInfo.State state) {
        NetworkInfo info = wifiNetworkInfo(state);
        if (state != NetworkInfo.State.CONNECTED) {
            shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        }
        app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        idle();
    }

    /** How many times receiver is registered now. */
    public static long registrations(BroadcastReceiver receiver) {
        return shadowOf(app()).getRegisteredReceivers().stream().filter(w -> w.getBroadcastReceiver() == receiver).count();
    }

    /** Counts each text that view is given from now on, in its first element. */
    public static int[] textChanges(TextView view) {
        int[] count = {0};
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
                count[0]++;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return count;
    }

    /** The text of the QR code in a bitmap, read as a phone's scanner would (ZXing). */
    public static String qrText(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** The row view a RecyclerView shows for position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The host has no print service: this PrintManager keeps the names of the jobs it is given. */
    @Implements(PrintManager.class)
    public static class PrintRecorder {
        public static final List<String> jobNames = new ArrayList<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobNames.add(printJobName);
            return null;
        }
    }
}
