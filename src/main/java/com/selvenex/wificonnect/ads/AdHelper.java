package com.selvenex.wificonnect.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.selvenex.wificonnect.config.AdConfig;

import app.wifi.router.ads.InterstitialManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * Shared helpers for the ad SDK, the screen size and the ARP table.
 */
public class AdHelper {

    public static void initialize(Activity activity) {
        MobileAds.initialize(activity);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static void loadBanner(Context context, AdView adView, LinearLayout container) {
        adView.loadAd(new AdRequest.Builder().build());
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the preloaded interstitial while ads are on. One that has not loaded yet gets a new
     * load, unless a load is already under way.
     */
    public static void showInterstitial(Activity activity) {
        if (!AdConfig.loadAd) {
            return;
        }
        InterstitialManager manager = InterstitialManager.instance;
        if (manager.interstitialAd.isAdLoaded()) {
            manager.interstitialAd.show();
        } else if (!manager.adRequested) {
            manager.adRequested = true;
            manager.interstitialAd.loadAd();
        }
    }

    /**
     * Reads /proc/net/arp into a map from IP to MAC. The header line and incomplete entries, whose
     * MAC is all zeros, are left out.
     */
    public static HashMap<String, String> getArpTable() {
        HashMap<String, String> arpTable = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 4 && !parts[3].equals("00:00:00:00:00:00")) {
                    arpTable.put(parts[0], parts[3]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arpTable;
    }
}
