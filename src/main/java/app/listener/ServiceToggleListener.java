/*
 * Starts or stops MyService from a switch and records the choice as the int 1 or 0 under
 * "serviceON", applied after either branch.
 */
package app.listener;

import android.content.Intent;
import android.os.Build;
import android.widget.CompoundButton;

import com.selvenex.wificonnect.MyService;
import com.selvenex.wificonnect.activities.AutoWifiMode;

public class ServiceToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final AutoWifiMode activity;

    public ServiceToggleListener(AutoWifiMode activity) {
        this.activity = activity;

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // From Android 8.0 (API 26) startForegroundService is used; the platform then expects
            // the started service to call startForeground soon after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(new Intent(activity.getApplicationContext(), MyService.class));
            } else {
                activity.startService(new Intent(activity.getApplicationContext(), MyService.class));
            }

            activity.preferencesEditor
                    .putInt("serviceON", 1);
        } else {
            // stopService may be called when the service is not running; the flag is still set to
            // 0.
            activity.stopService(new Intent(activity.getApplicationContext(), MyService.class));

            activity.preferencesEditor
                    .putInt("serviceON", 0);
        }

        activity.preferencesEditor
                .apply();

    }
}
