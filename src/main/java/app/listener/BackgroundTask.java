package app.listener;

import com.selvenex.wificonnect.activities.MainActivity;

/**
 * Work of MainActivity's worker thread: reloads the saved networks list on the UI thread, so rows
 * saved elsewhere show when the screen comes back.
 */
public class BackgroundTask implements Runnable {

    public final MainActivity activity;

    public BackgroundTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.loadSavedNetworks();
            }
        });
    }
}
