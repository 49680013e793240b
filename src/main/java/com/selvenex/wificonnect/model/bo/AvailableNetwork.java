/*
 * Plain holder for one SSID, set through the constructor or the setter; it does not extend
 * SugarRecord, unlike Hotspot and Network.
 */
package com.selvenex.wificonnect.model.bo;

public class AvailableNetwork {
    public String AvailableSsid;

    public AvailableNetwork() {
    }

    public AvailableNetwork(String AvailableSsid) {
        this.AvailableSsid = AvailableSsid;
    }

    public String getAvailableSsid() {
        return AvailableSsid;
    }

    public void setAvailableSsid(String availableSsid) {
        AvailableSsid = availableSsid;
    }
}
