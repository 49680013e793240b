/*
 * Opens the router's web admin page inside a WebView. The address comes from the gateway of the
 * current DHCP lease, so it points at whatever router the device is connected to. The screen may
 * also show a banner ad, and it requests an interstitial when the user leaves.
 */
package com.selvenex.wificonnect.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvenex.wificonnect.ads.AdHelper;
import com.selvenex.wificonnect.config.AdConfig;

import com.selvenex.wificonnect.R;

public class RouterAdminActivity extends AppCompatActivity {

    public WebView webView;
    public DhcpInfo dhcpInfo;

    /**
     * Unlike AutoWifiMode, the interstitial is requested before the parent call finishes the
     * activity.
     */
    public void onBackPressed() {
        AdHelper.showInterstitial(this);
        super.onBackPressed();

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_admin);




        if (AdConfig.loadAd) {
            AdHelper.loadBanner(
                    this,
                    findViewById(R.id.adView),
                    findViewById(R.id.banner_container1));
        }



        this.webView = findViewById(R.id.webview);
        this.webView.loadUrl(getRouterUrl());
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Presents the WebView to the router's web server as mobile Safari on an iPhone.
        this.webView.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1");
        this.webView.setWebViewClient(new WebViewClient() {
            // Loads every followed link in this same WebView; returning true tells the WebView
            // that the URL has been handled.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Loads the gateway page again now that the client is installed, so links followed from
        // this load stay in the WebView.
        this.webView.loadUrl(getRouterUrl());
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setSaveFormData(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setAppCacheEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
    }

    //this method will dynamically get router ip from the gateway of the current DHCP lease
    public String getRouterUrl() {
        final WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        manager.getConnectionInfo();
        dhcpInfo = manager.getDhcpInfo();
        final String ipAddress = Formatter.formatIpAddress(dhcpInfo.gateway);
        return "http://" + ipAddress;
    }
}
