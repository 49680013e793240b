package app.listener;

import com.google.android.gms.ads.AdListener;
import com.selvenex.wificonnect.activities.WifiAnalyzerActivity;

/**
 * Load callbacks of the analyzer's second native ad loader. A failed load changes nothing.
 */
public class WifiAdListener extends AdListener {

    public final WifiAnalyzerActivity activity;

    public WifiAdListener(WifiAnalyzerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
