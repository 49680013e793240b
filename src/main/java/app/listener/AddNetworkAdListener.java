/*
 * Fills MainActivity's native ad container once its Facebook native ad has loaded. It inflates the
 * fbnative_ad layout, copies the ad's texts into it and registers the view with the SDK. The ad is
 * read from activity.facebookNativeAd, not from the callback argument, so that field must hold the
 * ad this listener was attached to. The error, click, media and impression callbacks do nothing.
 */
package app.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.selvenex.wificonnect.R;
import com.selvenex.wificonnect.activities.MainActivity;

import java.util.ArrayList;

/**
 * Shows the add-network section's Facebook native ad in MainActivity's native ad container. A
 * failed load leaves the container as it is.
 */
public class AddNetworkAdListener implements NativeAdListener {

    public final MainActivity activity;

    public AddNetworkAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = activity.facebookNativeAd;
        // Unregistering first drops any earlier binding of this ad before it is bound to the
        // freshly inflated view.
        nativeAd.unregisterView();

        // The container is passed only for layout params and attachToRoot is false, so the view is
        // not yet attached; addView below attaches it.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fbnative_ad, activity.nativeAdContainer, false);
        // Clearing first keeps exactly one ad view inside the container.
        activity.nativeAdContainer.removeAllViews();
        activity.nativeAdContainer.addView(adView);
        activity.nativeAdContainer.setVisibility(View.VISIBLE);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        ((TextView) adView.findViewById(R.id.native_ad_social_context)).setText(nativeAd.getAdSocialContext());
        ((TextView) adView.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
        ((TextView) adView.findViewById(R.id.native_ad_sponsored_label)).setText(nativeAd.getSponsoredTranslation());
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        // When there is no call to action, the button is hidden but keeps its space, because
        // INVISIBLE is used rather than GONE.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // Only the title and call-to-action button are registered as clickable.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The media and icon views are passed on their own so the SDK fills them with the ad's
        // media and icon.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
