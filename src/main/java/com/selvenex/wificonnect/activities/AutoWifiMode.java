/*
 * Shows the automatic Wi-Fi settings screen. On creation it restores a service switch and six
 * checkboxes from the "MyPref" preferences, shows the connected network name and the stored daily
 * start and stop times, and may load a banner ad. Only after all stored states are applied does it
 * attach one listener to each control, and each listener is built with a reference to this
 * activity. The views and the preference editor are public fields, so anything holding that
 * activity reference can reach them.
 */
package com.selvenex.wificonnect.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import app.listener.ChargingCheckboxListener;
import app.listener.EverydayStartListener;
import app.listener.EverydayWifiOffListener;
import app.listener.LockedCheckboxListener;
import app.listener.NoNetworkCheckboxListener;
import app.listener.ServiceToggleListener;
import app.listener.UnlockedCheckboxListener;

import com.selvenex.wificonnect.ads.AdHelper;
import com.selvenex.wificonnect.config.AdConfig;

import com.selvenex.wificonnect.R;

public class AutoWifiMode extends AppCompatActivity {

    public TextView stopTimeText;
    public TextView startTimeText;
    public TextView connectedWifiNameText;
    public Button firstButton;
    public Button secondButton;
    public CheckBox notConnectCheckbox;
    public CheckBox everydayWifiOffCheckbox;
    public CheckBox unlockedCheckbox;
    public CheckBox chargingCheckbox;
    public CheckBox lockedCheckbox;
    public CheckBox everydayCheckbox;
    public Switch serviceSwitch;
    public Dialog dialog;
    public TimePicker timePicker;

    public SharedPreferences preferences;
    /**
     * Created once in onCreate and reused afterwards, so nothing is written to storage unless
     * someone calls apply or commit on it.
     */
    public SharedPreferences.Editor preferencesEditor;



    /**
     * The parent call runs first, so the activity is already finishing when the interstitial is
     * requested.
     */
    public void onBackPressed() {
        super.onBackPressed();
        AdHelper.showInterstitial(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_wifi_mode);



        // Must be opened before any setChecked call or listener below, because both the restored
        // states and the editor depend on it.
        preferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        notConnectCheckbox =findViewById(R.id.notConnectToAnyNetworkTextViewCheckbox);
        everydayWifiOffCheckbox =findViewById(R.id.everydayWiFiOffCheckbox);
        unlockedCheckbox = findViewById(R.id.unlockedCheckbox);
        chargingCheckbox =findViewById(R.id.chargingCheckbox);
        lockedCheckbox =  findViewById(R.id.lockedCheckbox);
        everydayCheckbox = findViewById(R.id.everydayCheckbox);
        connectedWifiNameText =  findViewById(R.id.conected_wifi_name);
        serviceSwitch =  findViewById(R.id.switchService);
        stopTimeText = findViewById(R.id.everydayWiFiOffTextView);
        startTimeText = findViewById(R.id.everydayTextView);


        // Reads the static value held by MainActivity at this moment; it is not refreshed if the
        // connection changes while this screen is open.
        connectedWifiNameText.setText(MainActivity.connectedSsid);
        // The flag may be set from remote data by StartActivity; if that data has not arrived yet,
        // the flag's default value decides.
        if (AdConfig.loadAd) {
            AdHelper.loadBanner(
                    this,
                    findViewById(R.id.adView),
                    findViewById(R.id.banner_container1));
        }

        // The service state is stored as an int, and only the value 1 turns the switch on; a
        // missing key reads as 0, so the switch is off.
        if (preferences.getInt("serviceON",0) == 1) {
            serviceSwitch.setChecked(true);
        }else{
            serviceSwitch.setChecked(false);
        }
        // Each checkbox is restored from a boolean key, and a missing key reads as false, so a
        // fresh install shows every box unchecked.
        if (preferences.getBoolean("lockedCheckbox",false)) {
            lockedCheckbox.setChecked(true);
        }else {
            lockedCheckbox.setChecked(false);

        }

        if (preferences.getBoolean("everydayCheckbox",false)) {
            everydayCheckbox.setChecked(true);
        }else {
            everydayCheckbox.setChecked(false);

        }

        if (preferences.getBoolean("chargingCheckbox",false)) {
            chargingCheckbox.setChecked(true);
        }else {
            chargingCheckbox.setChecked(false);

        }

        if (preferences.getBoolean("unlockedCheckbox",false)) {
            unlockedCheckbox.setChecked(true);
        }else {
            unlockedCheckbox.setChecked(false);

     }
        if (preferences.getBoolean("notConnectToAnyNetworkTextViewCheckbox",false)) {
            notConnectCheckbox.setChecked(true);
        }else {
            notConnectCheckbox.setChecked(false);

        }
        if (preferences.getBoolean("everydayWiFiOffCheckbox",false)) {
            everydayWifiOffCheckbox.setChecked(true);
        }else {
            everydayWifiOffCheckbox.setChecked(false);

        }


        // Hour and minutes are stored as separate strings and joined with a colon; with nothing
        // stored the text reads "Everyday at 8:00", and stored "7" and "05" give "Everyday at
        // 7:05".
        startTimeText.setText(new StringBuilder("Everyday at ").append(preferences.getString("startWiFIatHour", "8")).append(":").append(preferences.getString("startWiFIatMinutes", "00")).toString());

        stopTimeText.setText(new StringBuilder("Everyday at ").append(preferences.getString("stopWiFIatHour", "22")).append(":").append(preferences.getString("stopWiFIatMinutes", "00")).toString());


        // Listeners are attached only after every control has been restored, because setChecked
        // calls a registered listener, and restoring saved states would otherwise fire them.
        serviceSwitch.setOnCheckedChangeListener(new ServiceToggleListener(this));

        lockedCheckbox.setOnCheckedChangeListener(new LockedCheckboxListener(this));


        everydayCheckbox.setOnCheckedChangeListener(new EverydayStartListener(this));

        chargingCheckbox.setOnCheckedChangeListener(new ChargingCheckboxListener(this));

        unlockedCheckbox.setOnCheckedChangeListener(new UnlockedCheckboxListener(this));

        notConnectCheckbox.setOnCheckedChangeListener(new NoNetworkCheckboxListener(this));

        everydayWifiOffCheckbox.setOnCheckedChangeListener(new EverydayWifiOffListener(this));

    }






}
