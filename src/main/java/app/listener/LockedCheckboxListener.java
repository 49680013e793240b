/*
 * Keeps the boolean preference "lockedCheckbox" equal to the checkbox state, storing it through
 * AutoWifiMode's shared editor and applying it asynchronously on every check change.
 */
package app.listener;

import android.widget.CompoundButton;

import com.selvenex.wificonnect.activities.AutoWifiMode;

public class LockedCheckboxListener implements CompoundButton.OnCheckedChangeListener {

    public final AutoWifiMode activity;

    public LockedCheckboxListener(AutoWifiMode activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.preferencesEditor
                    .putBoolean("lockedCheckbox", true);
        } else {
            activity.preferencesEditor
                    .putBoolean("lockedCheckbox", false);
        }
        // Placed after the branch so that both true and false get persisted.
        activity.preferencesEditor
                .apply();
    }
}
