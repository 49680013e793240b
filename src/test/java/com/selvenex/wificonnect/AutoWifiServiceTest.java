/*
 * Builds MyService directly and runs the main looper forward two seconds per tick, then checks
 * whether Wi-Fi is enabled under rules seeded in "MyPref". The first test covers the lock, unlock
 * and charging rules, with charging read from a sticky battery broadcast. The second covers the
 * daily start and stop times. The third reads the alarm set on start and fires its broadcast to
 * show the restart depends on serviceON. The fields are fetched again in setUp, after the static
 * state is reset.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.selvenex.wificonnect.receivers.CallBroadCastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * MyService applies the auto Wi-Fi rules on each tick, and its alarm restarts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoWifiServiceTest {

    /**
     * Shared with the service under test; each rule change is committed, and the next tick acts on
     * it.
     */
    private SharedPreferences prefs;
    private WifiManager wifiManager;
    private KeyguardManager keyguardManager;

    @Before
    public void setUp() {
        AppFixture.reset();
        prefs = AppFixture.app().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        wifiManager = (WifiManager) AppFixture.app().getSystemService(Context.WIFI_SERVICE);
        keyguardManager = (KeyguardManager) AppFixture.app().getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * Every assertion made after a tick relies on two seconds of looper time running at least one
     * rule pass of the service.
     */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void keyguardAndChargingRulesSwitchWifi() {
        // Unlocked rule while the keyguard reports restricted input (locked): the service must
        // turn off Wi-Fi that was enabled.
        prefs.edit().putBoolean("unlockedCheckbox", true).commit();
        shadowOf(keyguardManager).setinRestrictedInputMode(true);
        wifiManager.setWifiEnabled(true);
        // create alone, without startCommand, already posts the foreground notification and starts
        // the ticks.
        ServiceController<MyService> controller = Robolectric.buildService(MyService.class).create();
        MyService service = controller.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        tick();
        assertFalse(wifiManager.isWifiEnabled());

        // Swapping to the locked rule while the device is unlocked must turn Wi-Fi back on.
        prefs.edit().putBoolean("unlockedCheckbox", false).putBoolean("lockedCheckbox", true).commit();
        shadowOf(keyguardManager).setinRestrictedInputMode(false);
        tick();
        assertTrue(wifiManager.isWifiEnabled());

        // while charging, with the charging rule set, the keyguard rules rest
        prefs.edit().putBoolean("chargingCheckbox", true).putBoolean("lockedCheckbox", false)
                .putBoolean("unlockedCheckbox", true).commit();
        // Locked plus the unlocked rule would turn Wi-Fi off, but with plugged=1 the charging rule
        // keeps it on. With plugged=0 the unlocked rule applies again and switches it off.
        shadowOf(keyguardManager).setinRestrictedInputMode(true);
        AppFixture.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 1));
        tick();
        assertTrue(wifiManager.isWifiEnabled());
        AppFixture.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        tick();
        assertFalse(wifiManager.isWifiEnabled());
        // one registration serves every tick, and it ends with the service
        assertEquals(1, AppFixture.registrations(service.chargingReceiver));
        // Destroying the service must remove its single charging receiver registration.
        controller.destroy();
        assertEquals(0, AppFixture.registrations(service.chargingReceiver));
    }

    @Test
    public void dailyStartAndStopTimesSwitchWifi() throws InterruptedException {
        // the rules compare with the wall clock's HH:mm: keep the test inside one minute
        long toNextMinute = 60000 - System.currentTimeMillis() % 60000;
        // If fewer than 10 s remain in the minute, sleep past the boundary with a 100 ms margin.
        // For example, at 55.3 s toNextMinute is 4700, so the test sleeps 4800 ms.
        if (toNextMinute < 10000) Thread.sleep(toNextMinute + 100);
        // now[0] is the hour and now[1] the minute, both zero-padded two-digit strings like the
        // stored values.
        String[] now = new SimpleDateFormat("HH:mm").format(new Date()).split(":");
        // Hour "24" can never equal an HH value (00 to 23), so the first tick must leave Wi-Fi
        // off; only the real hour makes the start time match.
        prefs.edit().putBoolean("everydayCheckbox", true).putString("startWiFIatHour", "24")
                .putString("startWiFIatMinutes", now[1]).commit();
        wifiManager.setWifiEnabled(false);
        Robolectric.buildService(MyService.class).create();
        tick();
        assertFalse(wifiManager.isWifiEnabled());
        prefs.edit().putString("startWiFIatHour", now[0]).commit();
        tick();
        assertTrue(wifiManager.isWifiEnabled());

        // With the start rule cleared and the stop time set to the current minute, the next tick
        // must turn Wi-Fi off.
        prefs.edit().putBoolean("everydayCheckbox", false).putBoolean("everydayWiFiOffCheckbox", true)
                .putString("stopWiFIatHour", now[0]).putString("stopWiFIatMinutes", now[1]).commit();
        tick();
        assertFalse(wifiManager.isWifiEnabled());
    }

    @Test
    public void startSetsTheAlarmWhoseBroadcastRestartsTheServiceWhileOn() throws Exception {
        // startCommand must schedule an ELAPSED_REALTIME_WAKEUP alarm whose pending intent is an
        // explicit broadcast to CallBroadCastReceiver.
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        AlarmManager alarmManager = (AlarmManager) AppFixture.app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        PendingIntent operation = alarm.operation;
        Intent broadcast = shadowOf(operation).getSavedIntent();
        assertEquals("com.wond.call.coming", broadcast.getAction());
        assertEquals(CallBroadCastReceiver.class.getName(), broadcast.getComponent().getClassName());

        // Firing that broadcast restarts nothing while serviceON is 0 and restarts MyService when
        // it is 1; idle delivers each broadcast before the check.
        prefs.edit().putInt("serviceON", 0).commit();
        operation.send();
        AppFixture.idle();
        assertNull(shadowOf(AppFixture.app()).getNextStartedService());
        prefs.edit().putInt("serviceON", 1).commit();
        operation.send();
        AppFixture.idle();
        assertEquals(MyService.class.getName(), shadowOf(AppFixture.app()).getNextStartedService().getComponent().getClassName());
    }
}
