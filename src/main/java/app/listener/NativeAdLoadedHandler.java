/*
 * Receives a loaded Google native ad for WifiAnalyzerActivity, keeps it on activity.nativeAd after
 * destroying the one held before, and shows it as the only view in secondNativeAdContainer, filled
 * in by the activity's populateNativeAdView.
 */
package app.listener;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.selvenex.wificonnect.R;
import com.selvenex.wificonnect.activities.WifiAnalyzerActivity;

public class NativeAdLoadedHandler implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final WifiAnalyzerActivity activity;

    public NativeAdLoadedHandler(WifiAnalyzerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        activity.secondNativeAdContainer.setVisibility(View.VISIBLE);
        // destroy() runs on the previous ad, if there is one, before the field is overwritten. On the
        // first load the field is null.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        // Inflated with no parent, so the view gets no layout params from a container until it is
        // added below.
        UnifiedNativeAdView secondaryAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad, null);
        activity.populateNativeAdView(nativeAd, secondaryAdView);
        // Clearing first stops repeated loads from stacking ad views in the container.
        activity.secondNativeAdContainer.removeAllViews();
        activity.secondNativeAdContainer.addView(secondaryAdView);
    }
}
