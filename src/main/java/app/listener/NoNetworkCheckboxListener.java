/*
 * Records the checkbox as the boolean "notConnectToAnyNetworkTextViewCheckbox" through
 * AutoWifiMode's shared preferences editor; the value written equals isChecked and is applied on
 * each change, so the last toggle wins.
 */
package app.listener;

import android.widget.CompoundButton;

import com.selvenex.wificonnect.activities.AutoWifiMode;

public class NoNetworkCheckboxListener implements CompoundButton.OnCheckedChangeListener {

    public final AutoWifiMode activity;

    public NoNetworkCheckboxListener(AutoWifiMode activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.preferencesEditor
                    .putBoolean("notConnectToAnyNetworkTextViewCheckbox", true);
        } else {
            activity.preferencesEditor
                    .putBoolean("notConnectToAnyNetworkTextViewCheckbox", false);
        }

        // apply writes asynchronously, so this returns before the value reaches disk.
        activity.preferencesEditor
                .apply();
    }
}
