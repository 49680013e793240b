package com.selvenex.wificonnect.config;

/**
 * Ad settings from the remote "WiFiConnect" values: "LoadAd" switches all ads on or off, and
 * "AdmobFacebook" picks the native ad provider (1 is AdMob, any other value Facebook).
 */
public class AdConfig {
    public static boolean loadAd;
    public static int adProvider;
}
