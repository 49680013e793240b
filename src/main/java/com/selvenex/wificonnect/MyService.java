/*
 * Runs as a foreground service that switches Wi-Fi according to flags and times stored in the
 * "MyPref" preferences. A CountDownTimer that restarts itself from onFinish ticks about every two
 * seconds. Each tick applies lock-screen rules through updateWifiForKeyguard, optionally only
 * while unplugged, then turns Wi-Fi on or off when the clock matches a stored start or stop time.
 * Charging state comes from a battery receiver registered on the first tick that needs it and
 * unregistered in onDestroy, with chargingReceiverRegistered guarding both. Separately,
 * onStartCommand schedules a one-shot alarm broadcast ten seconds ahead.
 */
package com.selvenex.wificonnect;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.selvenex.wificonnect.receivers.CallBroadCastReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyService extends Service {

    public MyService() {
    }
    @Override
    public IBinder onBind(Intent intent) {

        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    public CountDownTimer countDownTimer;
    public boolean wifiAutomation = true;
    public WifiManager wifiManager;

    public SharedPreferences preferences;
    /**
     * Needs preferences and wifiManager, which onCreate sets, so it may only be called after
     * onCreate. With "unlockedCheckbox" set, Wi-Fi is turned off while the keyguard restricts
     * input. With "lockedCheckbox" set, Wi-Fi is turned on while it does not, or when no
     * KeyguardManager is available.
     */
    public static void updateWifiForKeyguard(MyService myService) {
        KeyguardManager myKM = (KeyguardManager) myService.getSystemService(Context.KEYGUARD_SERVICE);
        // This unbraced if governs the whole nested if below it.
        if(myService.preferences.getBoolean("unlockedCheckbox",false))
        if (myKM != null && myKM.inKeyguardRestrictedInputMode()) {
            Log.e("ISLOCK","ISLOCK");
            myService.wifiManager.setWifiEnabled(false);
        }
        if(myService.preferences.getBoolean("lockedCheckbox",false)) if (myKM == null || !myKM.inKeyguardRestrictedInputMode()) {
            myService.wifiManager.setWifiEnabled(true);
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // cancels a timer that may still be running
        onDestroy();
        Notification.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "noni";
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String channelName = "system";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);

            builder = new Notification.Builder(this, notificationChannel.getId())
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText("Long press to hide this notification")
                    .setSmallIcon(R.drawable.ic_notifications_black_24dp);

        } else {
            builder = new Notification.Builder(getApplicationContext());
            builder.setContentTitle(getResources().getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_notifications_black_24dp)
                    .setContentText("Long press to hide this notification");

        }
        // The notification must be built before startForeground, which keeps the service in the
        // foreground under id 111.
        startForeground(111, builder.build());

        wifiManager =
                (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        // 10 s total with 2 s ticks; onFinish starts the same timer again, so ticks continue until
        // cancel.
        countDownTimer = new CountDownTimer(10000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (preferences.getBoolean("chargingCheckbox", false)) {
                    // Registered once; each later battery broadcast reaches the receiver.
                    if (!chargingReceiverRegistered) {
                        registerReceiver(chargingReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                        chargingReceiverRegistered = true;
                    }
                // While charging, the lock-screen rules are skipped. charging stays false until
                // the receiver's first broadcast.
                if (!charging) {
                    updateWifiForKeyguard(MyService.this);
                }} else { updateWifiForKeyguard(MyService.this);
                }
                Log.e("startWiFIatHour", preferences.getString("startWiFIatHour", "123"));
                Log.e("startWiFIatHour", preferences.getString("startWiFIatMinutes", "123"));
                // Stored times are compared as text in HH:mm format, so an hour saved as "8"
                // instead of "08" never matches. The check passes on every tick within the
                // matching minute, about thirty times.
                String currentTime = new SimpleDateFormat("HH:mm").format(new Date());
                if (preferences.getBoolean("everydayCheckbox", false) && (currentTime.equals(preferences.getString("startWiFIatHour", "08") + ":" + preferences.getString("startWiFIatMinutes", "00")))) {
                    wifiManager.setWifiEnabled(true);
                }
                if (preferences.getBoolean("everydayWiFiOffCheckbox", false) && (currentTime.equals(preferences.getString("stopWiFIatHour", "22") + ":" + preferences.getString("stopWiFIatMinutes", "00")))) {
                    wifiManager.setWifiEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                countDownTimer.start();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();

        }
        // The flag ensures unregisterReceiver is only called for a registered receiver. Resetting
        // it lets a later tick register the receiver again.
        if (chargingReceiverRegistered) {
            unregisterReceiver(chargingReceiver);
            chargingReceiverRegistered = false;
        }

    }

    public boolean charging;
    public boolean chargingReceiverRegistered;
    public BroadcastReceiver chargingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_PLUGGED is 0 on battery. Any nonzero plug type, or -1 when the extra is
            // missing, counts as charging.
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            if(plugged == 0) {charging = false;
            } else charging = true;
        }
    };


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        int interval = 10000;

        // Each start command schedules a new alarm with the same request code and intent, which
        // replaces any pending one rather than adding another.
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, PendingIntent.getBroadcast(this, 0, new Intent(this, CallBroadCastReceiver.class).setAction("com.wond.call.coming"), 0));
        // The base implementation returns START_STICKY, so the system may recreate the service
        // after killing it.
        return super.onStartCommand(intent, flags, startId);
    }


}
