/*
 * Checking the box opens a 24-hour time-picker dialog and at once saves "everydayCheckbox" as
 * true; unchecking saves false and keeps any stored start time. OK reads the picked hour and
 * minute, pads each to two digits, saves them as "startWiFIatHour" and "startWiFIatMinutes",
 * applies, dismisses the dialog and writes the time into startTimeText; Cancel only dismisses. The
 * dialog, its two buttons and the picker live in AutoWifiMode fields that the stop-time listener
 * also assigns, and the click handlers read those fields when clicked, not when created.
 */
package app.listener;

import android.app.Dialog;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.selvenex.wificonnect.R;
import com.selvenex.wificonnect.activities.AutoWifiMode;

public class EverydayStartListener implements CompoundButton.OnCheckedChangeListener {

    public final AutoWifiMode activity;

    public EverydayStartListener(AutoWifiMode activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.dialog = new Dialog(activity);
            activity.dialog.setContentView(R.layout.time_picker_dialog);
            activity.dialog.show();
            activity.firstButton = activity.dialog.findViewById(R.id.ok);
            activity.secondButton = activity.dialog.findViewById(R.id.cancel);
            activity.timePicker = activity.dialog.findViewById(R.id.timePicker);
            // In 24-hour view the dialog shows the same 0 to 23 hour that is read and saved, so
            // the picker and startTimeText agree.
            activity.timePicker.setIs24HourView(true);
            activity.secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.dialog.dismiss();
                }
            });

            activity.firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String hourS = String.valueOf(activity.timePicker.getCurrentHour());
                    String minutesS = String.valueOf(activity.timePicker.getCurrentMinute());

                    // Below API 23 the older getCurrentHour/getCurrentMinute calls supply the
                    // time; from API 23 on getHour/getMinute are used, giving the same numbers and
                    // so the same saved strings.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        Log.d("TIME", "" + activity.timePicker.getCurrentHour() + activity.timePicker.getCurrentMinute());

                        // Pads single-digit values: hour 7 gives "7", length 1, so "07" is stored,
                        // while 13 stays "13"; minutes work the same way, 5 becoming "05".
                        if (String.valueOf(activity.timePicker.getCurrentHour()).length() == 1) {
                            hourS = "0" + activity.timePicker.getCurrentHour();
                        }

                        if (String.valueOf(activity.timePicker.getCurrentMinute()).length() == 1) {
                            minutesS = "0" + activity.timePicker.getCurrentMinute();
                        }

                        activity.preferencesEditor
                                .putString("startWiFIatHour", hourS);

                        activity.preferencesEditor
                                .putString("startWiFIatMinutes", minutesS);

                    } else {
                        String hour = String.valueOf(activity.timePicker.getHour());
                        String minut = String.valueOf(activity.timePicker.getMinute());
                        Log.e("TIME", String.valueOf(activity.timePicker.getHour()));
                        Log.e("TIME", String.valueOf(activity.timePicker.getMinute()));

                        if (String.valueOf(activity.timePicker.getHour()).length() == 1) {
                            hour = "0" + activity.timePicker.getHour();
                        }

                        if (String.valueOf(activity.timePicker.getMinute()).length() == 1) {
                            minut = "0" + activity.timePicker.getMinute();

                        }

                        activity.preferencesEditor
                                .putString("startWiFIatHour", hour);

                        activity.preferencesEditor
                                .putString("startWiFIatMinutes", minut);
                    }

                    activity.preferencesEditor
                            .apply();

                    activity.dialog.dismiss();

                    // The label is rebuilt from the stored strings, with "8" and "00" used only
                    // when a key is absent; picking 7:05 shows "Everyday at 07:05".
                    activity.startTimeText.setText("Everyday at " + activity.preferences.getString("startWiFIatHour", "8") +
                            ":" + activity.preferences.getString("startWiFIatMinutes", "00"));
                }
            });

            // This runs as soon as the dialog opens, before OK or Cancel, so cancelling still
            // leaves the box stored as checked with the previous time.
            activity.preferencesEditor
                    .putBoolean("everydayCheckbox", true);
        } else {
            activity.preferencesEditor
                    .putBoolean("everydayCheckbox", false);
        }

        activity.preferencesEditor
                .apply();
    }
}
