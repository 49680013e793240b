/*
 * Sugar ORM record pairing an SSID with its password. Sugar maps the public fields to table
 * columns, and it uses the empty constructor when it builds objects from stored rows.
 */
package com.selvenex.wificonnect.model.bo;

import com.orm.SugarRecord;

public class Hotspot extends SugarRecord {
    public String ssid;
    public String password;

    public Hotspot() {
    }

    public Hotspot(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

}
