/*
 * Shows details of the current Wi-Fi connection: link speed, IP address, frequency and channel,
 * RSSI, MAC, gateway, DNS and broadcast address, all read once in onCreate. DhcpInfo fields are
 * little-endian ints, so intToIpString and getBroadcastAddress extract bytes low byte first. The
 * MAC lookup is tiered: getDeviceMacAddress uses WifiInfo unless it reports the placeholder
 * address, then tries the wlan0 interface via getWlanMacAddress, then the sys file via
 * readMacFromSysFile. Ad loading and back-press behaviour follow AdConfig and AdHelper, as on the
 * analyzer screen.
 */
package com.selvenex.wificonnect.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import app.listener.WifiInfoAdListener;
import com.selvenex.wificonnect.ads.AdHelper;
import com.selvenex.wificonnect.config.AdConfig;

import com.facebook.ads.NativeAd;
import com.selvenex.wificonnect.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class WifiInfoActivity extends AppCompatActivity {

    /**
     * The placeholder address that WifiInfo reports when the platform hides the real MAC.
     * getDeviceMacAddress compares against it and also returns it when every other lookup fails.
     */
    private static final String MARSHMALLOW_MAC_ADDRESS = "02:00:00:00:00:00";

    public TextView speedText;
    public TextView ipText;
    public TextView frequencyText;
    public TextView signalStrengthText;
    public TextView macText;
    public TextView channelText;
    public TextView gatewayText;
    public TextView broadcastText;
    public TextView dnsText;
    /**
     * Holds the ad currently shown, so a newer ad can destroy it before replacing it.
     */
    public UnifiedNativeAd nativeAd;
    public FrameLayout nativeAdContainer;
    public NativeAd facebookNativeAd;

    @Override
    public void onBackPressed() {
        AdHelper.showInterstitial(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_info);
        // The ad container is looked up before the ad load starts, because the load callback
        // writes into it.
        this.nativeAdContainer = findViewById(R.id.id_native_ad);
        if (AdConfig.loadAd) {
            if (AdConfig.adProvider == 1) {
                loadNativeAd();
            } else {
                facebookNativeAd = new NativeAd(getApplicationContext(), getResources().getString(R.string.native_ad_unit_idfb));
                facebookNativeAd.setAdListener(new WifiInfoAdListener(this));
                facebookNativeAd.loadAd();
            }
        }
        this.speedText = findViewById(R.id.speed);
        this.ipText = findViewById(R.id.ip);
        this.frequencyText = findViewById(R.id.frequency);
        this.signalStrengthText = findViewById(R.id.signalStrength);
        this.macText = findViewById(R.id.mac);
        this.channelText = findViewById(R.id.channel);
        this.gatewayText = findViewById(R.id.gateway);
        this.broadcastText = findViewById(R.id.broadcast);
        this.dnsText = findViewById(R.id.dns);

        // Only IOException is caught, which covers getByAddress in getBroadcastAddress. A runtime
        // exception from any step aborts the remaining labels and the activity creation.
        try {
            WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();

            // getLinkSpeed is in Mbps. getFrequency is in MHz and is shown raw on the next line.
            this.speedText.setText(wifiInfo.getLinkSpeed() + " mbps");
            // Sets the IP label itself, based on which network types are connected.
            this.updateIpAddress();
            this.frequencyText.setText(String.valueOf(wifiInfo.getFrequency()));
            this.signalStrengthText.setText(wifiInfo.getRssi() + " dbm");
            this.macText.setText(getDeviceMacAddress(getApplicationContext()));
            // Maps the MHz value through the table below; an unlisted frequency shows -1.
            this.channelText.setText(String.valueOf(convertFrequencyToChannel(wifiInfo.getFrequency())));
            // The gateway and DNS fields are little-endian ints, so intToIpString reads them low
            // byte first.
            this.gatewayText.setText(intToIpString(dhcpInfo.gateway));
            this.dnsText.setText(intToIpString(dhcpInfo.dns1));
            this.broadcastText.setText(getBroadcastAddress().getHostAddress());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes the subnet broadcast address from the DHCP address and netmask. Returns null when
     * DhcpInfo is unavailable.
     */
    public InetAddress getBroadcastAddress() throws IOException {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi.getDhcpInfo();
        if (dhcp == null) {
            System.out.println("Could not get broadcast address");
            return null;
        }
        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        // Extracts the low byte first; in these little-endian values that byte is the first octet,
        // so the quads come out in dotted order.
        for (int k = 0; k < 4; k++)
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        return InetAddress.getByAddress(quads);
    }

    /**
     * Formats a little-endian address from the low byte upward. For example, 0x0101A8C0 gives
     * 192.168.1.1. A negative int widened to long is sign-extended, but the & 0xFF mask still
     * keeps each octet between 0 and 255.
     */
    public static String intToIpString(long i) {
        return
                (i & 0xFF) + "." +
                        ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF)
                ;
    }

    /**
     * Scans every network and records whether Wi-Fi and mobile are connected. When both are
     * connected, the mobile branch runs second and its address overwrites the Wi-Fi one. When
     * neither is connected, the label keeps its layout text.
     */
    public final void updateIpAddress() {
        boolean isWifiConn = false;
        boolean isMobileConn = false;
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        for (NetworkInfo networkInfo : connMgr.getAllNetworkInfo()) {
            // Type names are compared case-insensitively against "WIFI" and "MOBILE".
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (networkInfo.isConnected())
                    isWifiConn = true;
            }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (networkInfo.isConnected())
                    isMobileConn = true;
            }
        }
        if (isWifiConn) {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            // formatIpAddress expects the same little-endian int that getIpAddress returns.
            this.ipText.setText(Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress()));
        }
        if (isMobileConn) {
            this.ipText.setText(getDeviceMobileIpAddress());
        }
    }

    /**
     * Returns the first non-loopback address found on any interface, in enumeration order; this
     * may be an IPv6 address or belong to any interface. Returns null when none is found or the
     * enumeration throws.
     */
    private String getDeviceMobileIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("Current IP", ex.toString());
        }
        return null;
    }

    /**
     * Lookup table from MHz to channel number. In the 2.4 GHz band, channels 1 to 13 sit 5 MHz
     * apart starting at 2412, and channel 14 is at 2484. In the 5 GHz listed entries, the channel
     * equals (freq - 5000) / 5, so 5180 gives 36. Any frequency not listed returns -1.
     */
    private int convertFrequencyToChannel(int freq) {
        switch (freq) {
            case 2412:
                return 1;
            case 2417:
                return 2;
            case 2422:
                return 3;
            case 2427:
                return 4;
            case 2432:
                return 5;
            case 2437:
                return 6;
            case 2442:
                return 7;
            case 2447:
                return 8;
            case 2452:
                return 9;
            case 2457:
                return 10;
            case 2462:
                return 11;
            case 2467:
                return 12;
            case 2472:
                return 13;
            case 2484:
                return 14;
            case 5170:
                return 34;
            case 5180:
                return 36;
            case 5190:
                return 38;
            case 5200:
                return 40;
            case 5210:
                return 42;
            case 5220:
                return 44;
            case 5230:
                return 46;
            case 5240:
                return 48;
            case 5250:
                return 50;
            case 5260:
                return 52;
            case 5270:
                return 54;
            case 5280:
                return 56;
            case 5290:
                return 58;
            case 5300:
                return 60;
            case 5310:
                return 62;
            case 5320:
                return 64;
            case 5500:
                return 100;
            case 5510:
                return 102;
            case 5520:
                return 104;
            case 5530:
                return 106;
            case 5540:
                return 108;
            case 5550:
                return 110;
            case 5560:
                return 112;
            case 5570:
                return 114;
            case 5580:
                return 116;
            case 5590:
                return 118;
            case 5600:
                return 120;
            case 5610:
                return 122;
            case 5620:
                return 124;
            case 5630:
                return 126;
            case 5640:
                return 128;
            case 5660:
                return 132;
            case 5670:
                return 134;
            case 5680:
                return 136;
            case 5690:
                return 138;
            case 5700:
                return 140;
            case 5710:
                return 142;
            case 5720:
                return 144;
            case 5745:
                return 149;
            case 5755:
                return 151;
            case 5765:
                return 153;
            case 5775:
                return 155;
            case 5785:
                return 157;
            case 5795:
                return 159;
            case 5805:
                return 161;
            case 5825:
                return 165;
            default:
                return -1;
        }
    }

    /**
     * Finds the interface named wlan0, case-insensitively. Returns "" when it has no hardware
     * address, and null when no such interface exists or the lookup throws.
     */
    public static String getWlanMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces) {

                if (intf.getName().equalsIgnoreCase("wlan0")) {
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null) return "";
                    StringBuilder buf = new StringBuilder();
                    // %02X prints each byte as two uppercase hex digits, with negative bytes taken
                    // as 0 to 255. For example, bytes 0x0A and 0xF1 become "0A:F1:" before the
                    // trailing colon is removed.
                    for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
                    if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                    return buf.toString();
                }
            }
        } catch (Exception e) {
            Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
        }
        return null;
    }


    /**
     * Returns the MAC from WifiInfo when it reports one other than the placeholder, and "" when
     * WifiInfo or its MAC is null.
     */
    public static String getDeviceMacAddress(Context ctx) {
        WifiManager wifiMan = (WifiManager) ctx.getSystemService(
                Context.WIFI_SERVICE);

        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        if (wifiInf != null && MARSHMALLOW_MAC_ADDRESS.equals(wifiInf.getMacAddress())) {
            // The platform hides the real address, so read it from the interface or the sys file.
            String result = null;
            try {
                // A null result means no wlan0 interface was found or the lookup failed, so the
                // sys file is tried next. An empty string is returned as is.
                result = getWlanMacAddress();
                if (result != null)
                    return result;

                result = readMacFromSysFile(wifiMan);
                return result;
            } catch (IOException e) {
                Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");

            } catch (Exception e) {
                Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
            }
            return MARSHMALLOW_MAC_ADDRESS;
        } else {
            // Reached when WifiInfo is null or reports a MAC other than the placeholder.
            if (wifiInf != null && wifiInf.getMacAddress() != null) {
                return wifiInf.getMacAddress();
            } else {
                return "";
            }
        }
    }

    /**
     * Records the Wi-Fi state, turns Wi-Fi on, reads the whole address file as UTF-8 text, then
     * sets Wi-Fi to whether it was previously enabled. The file text is returned unchanged.
     */
    public static String readMacFromSysFile(WifiManager wifiMan) throws IOException {
        int state = wifiMan.getWifiState();

        wifiMan.setWifiEnabled(true);
        FileInputStream inputStream = new FileInputStream(new File("/sys/class/net/wlan0/address"));
        String result = null;
        Writer writer = new StringWriter();
        // Reads in chunks of up to 2048 chars until read returns -1, so a longer file is still
        // read in full.
        char[] buffer = new char[2 * 1024];
        String encoding = "UTF-8";
        try {
            Reader reader = new BufferedReader(new InputStreamReader(inputStream, encoding));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            result = writer.toString();
        } finally {
            inputStream.close();
        }
        inputStream.close();
        // Passes true only if the saved state was exactly ENABLED. Any other saved state, such as
        // ENABLING, leaves Wi-Fi switched off.
        wifiMan.setWifiEnabled(WifiManager.WIFI_STATE_ENABLED == state);
        return result;
    }

    /**
     * Requests one native ad and shows it in nativeAdContainer. An earlier ad is destroyed when a
     * newer one replaces it, and failures are ignored.
     */
    public void loadNativeAd() {
        String adUnitId = getResources().getString(R.string.native_ad_unit_id);
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, adUnitId);
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                nativeAdContainer.setVisibility(View.VISIBLE);
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                // Inflated without a parent, so the view takes its layout params from the
                // container it is added to.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad, null);
                populateNativeAdView(unifiedNativeAd, adView);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            }
        };
        loaderBuilder.forUnifiedNativeAd(loadedListener);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Load failures are ignored.
            }
        };
        loaderBuilder.withAdListener(adListener);
        AdLoader adLoader = loaderBuilder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view on the ad view and sets only the headline text, then binds the ad
     * once all views are registered.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Bind the ad to its view.
        adView.setNativeAd(nativeAd);
    }

}
