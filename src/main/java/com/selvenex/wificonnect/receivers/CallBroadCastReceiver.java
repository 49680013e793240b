/*
 * When a broadcast arrives, starts MyService if the "serviceON" int in the private "MyPref"
 * preferences equals 1. A missing key reads as 0 and, like any value other than 1, starts nothing.
 */
package com.selvenex.wificonnect.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.selvenex.wificonnect.MyService;

public class CallBroadCastReceiver extends BroadcastReceiver {
    public SharedPreferences prefs;
    @Override
    public void onReceive(final Context context, Intent intent) {
        prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        prefs.edit();
        Log.e("CALL", "CALL");
        int serviceon=prefs.getInt("serviceON",0);
        if (serviceon==1) {
            Log.e("CALL", "CALL2");
            Intent serviceIntent = new Intent(context,
                    MyService.class);
            // From Android 8.0 (O), a service started from the background must go through
            // startForegroundService and then call startForeground soon after; older versions use
            // startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                context.startForegroundService(serviceIntent);
            else
                context.startService(serviceIntent);

        }

    }

}
