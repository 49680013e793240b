/*
 * Runs when the splash delay ends: it opens MainActivity and finishes StartActivity, so back from
 * the main screen does not return to the splash.
 */
package app.listener;

import android.content.Intent;

import com.selvenex.wificonnect.activities.MainActivity;
import com.selvenex.wificonnect.activities.StartActivity;

/**
 * Ends the splash screen: opens MainActivity and finishes StartActivity.
 */
public class DelayedStartTask implements Runnable {

    public final StartActivity activity;

    public DelayedStartTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
