/*
 * Shows the connected network's link speed, formatted by MainActivity.decimalFormat, once per
 * interval until millisInFuture runs out. onFinish does nothing, so the text keeps its last value.
 */
package app.listener;

import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.selvenex.wificonnect.activities.MainActivity;

/**
 * Writes the connected network's link speed into a text view on every tick.
 */
public class WifiSpeedTimer extends CountDownTimer {

    public final MainActivity activity;
    public final WifiManager wifiManager;
    public final TextView speedText;

    public WifiSpeedTimer(MainActivity activity, long millisInFuture, long interval, WifiManager wifiManager, TextView speedText) {
        super(millisInFuture, interval);
        this.activity = activity;
        this.wifiManager = wifiManager;
        this.speedText = speedText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The speed is read afresh on each tick, so a change of link shows within one interval.
        speedText.setText(activity.decimalFormat.format(wifiManager.getConnectionInfo().getLinkSpeed()));
    }

    @Override
    public void onFinish() {

    }
}
