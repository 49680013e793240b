/*
 * Keeps ConnectionState's Wi-Fi history current for as long as the service is alive. onCreate
 * registers a receiver for network state broadcasts. Each broadcast that flips the connected flag
 * stamps the current time into connectionTime or disconnectTime and appends it to the matching
 * list. onDestroy unregisters the receiver and clears isRunning.
 */
package com.selvenex.wificonnect.utils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import app.state.ConnectionState;

/**
 * Background service that records Wi-Fi connects and disconnects in ConnectionState. isRunning is
 * true while it runs. Started only, it cannot be bound.
 */
public class DataService extends Service {

    public static boolean isRunning;

    public final BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without network info is ignored, and the recorded state stays as it is.
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo == null) {
                return;
            }
            // Only a change of state is recorded, so repeated broadcasts of one state count once.
            if (networkInfo.isConnected() && !ConnectionState.connected) {
                ConnectionState.connected = true;
                ConnectionState.connectionTime = System.currentTimeMillis();
                ConnectionState.connectionTimes.add(ConnectionState.connectionTime);
            } else if (!networkInfo.isConnected() && ConnectionState.connected) {
                ConnectionState.connected = false;
                ConnectionState.disconnectTime = System.currentTimeMillis();
                ConnectionState.disconnectTimes.add(ConnectionState.disconnectTime);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        // Registered here and unregistered in onDestroy, so changes are recorded only while the
        // service exists.
        registerReceiver(networkStateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(networkStateReceiver);
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
