/*
 * Handles Audience Network native-ad callbacks for WifiInfoActivity with a single ad slot. Errors
 * ask the activity to load again; a successful load unregisters facebookNativeAd's old views,
 * inflates fbnative_ad into native_ad_container, adds an options view, fills the texts and
 * registers title and call-to-action for clicks. The Ad argument is ignored, so what shows is
 * whatever activity.facebookNativeAd holds. The other three callbacks do nothing.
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
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.selvenex.wificonnect.R;
import com.selvenex.wificonnect.activities.WifiInfoActivity;

import java.util.ArrayList;
import java.util.Objects;

public class WifiInfoAdListener implements NativeAdListener {

    public final WifiInfoActivity activity;

    public WifiInfoAdListener(WifiInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load restarts loading through the activity, whatever the error code.
        activity.loadNativeAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Unregister last ad
        Objects.requireNonNull(activity).facebookNativeAd.unregisterView();


        // Inflate Native Ad into Container
        NativeAdLayout adContainer = activity.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
        // attachToRoot false gives adView the container's layout params while leaving the attach
        // to the addView below.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fbnative_ad, adContainer, false);
        adContainer.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity.getApplicationContext(), activity.facebookNativeAd, adContainer);
        // Clearing first keeps the current ad's options view as the only child, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        // Children are found inside adView so only this inflated layout's views get bound.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        nativeAdSocialContext.setText(activity.facebookNativeAd.getAdSocialContext());
        // Without a call to action the button turns INVISIBLE, keeping its place in the layout.
        nativeAdCallToAction.setVisibility(activity.facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.facebookNativeAd.getAdCallToAction());
        nativeAdTitle.setText(activity.facebookNativeAd.getAdvertiserName());
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        nativeAdBody.setText(activity.facebookNativeAd.getAdBodyText());


        nativeAdSponsoredLabel.setText(activity.facebookNativeAd.getSponsoredTranslation());

        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Registration ties clicks on the two listed views to the ad and hands the media and icon
        // views to the SDK to fill.
        activity.facebookNativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
