// Stand-in for Facebook Audience Network's AdSettings: test devices are accepted and ignored.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceHash) {
    }
}
