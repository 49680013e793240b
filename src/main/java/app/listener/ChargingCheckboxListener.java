/*
 * Mirrors a checkbox into the boolean preference "chargingCheckbox" through the editor shared on
 * AutoWifiMode; each toggle stores isChecked and then applies, which also writes any other puts
 * pending on that editor.
 */
package app.listener;

import android.widget.CompoundButton;

import com.selvenex.wificonnect.activities.AutoWifiMode;

public class ChargingCheckboxListener implements CompoundButton.OnCheckedChangeListener {

    public final AutoWifiMode activity;

    public ChargingCheckboxListener(AutoWifiMode activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.preferencesEditor
                    .putBoolean("chargingCheckbox", true);
        } else {
            activity.preferencesEditor
                    .putBoolean("chargingCheckbox", false);
        }
        activity.preferencesEditor
                .apply();
    }
}
