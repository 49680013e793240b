/*
 * Stores the checkbox state as the boolean "unlockedCheckbox" through the editor held by
 * AutoWifiMode and applies it on every toggle, together with any other edits pending on that
 * shared editor.
 */
package app.listener;

import android.widget.CompoundButton;

import com.selvenex.wificonnect.activities.AutoWifiMode;

public class UnlockedCheckboxListener implements CompoundButton.OnCheckedChangeListener {

    public final AutoWifiMode activity;

    public UnlockedCheckboxListener(AutoWifiMode activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.preferencesEditor
                    .putBoolean("unlockedCheckbox", true);
        } else {
            activity.preferencesEditor
                    .putBoolean("unlockedCheckbox", false);
        }
        activity.preferencesEditor
                .apply();
    }
}
