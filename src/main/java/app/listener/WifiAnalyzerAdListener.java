/*
 * Reacts to Audience Network native-ad callbacks for WifiAnalyzerActivity. A failed load asks the
 * activity for another ad through loadNativeAd. A successful load unregisters views from
 * activity.facebookNativeAd, then renders that same ad twice, into native_ad_container and
 * native_ad_container1, each with its own inflated fbnative_ad view, options view, texts and click
 * registration. The Ad argument is never read, so facebookNativeAd must already hold the ad whose
 * load is reported.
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
import com.selvenex.wificonnect.activities.WifiAnalyzerActivity;

import java.util.ArrayList;

public class WifiAnalyzerAdListener implements NativeAdListener {

    public final WifiAnalyzerActivity activity;

    public WifiAnalyzerAdListener(WifiAnalyzerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Any error, whatever its code, hands control back to the activity to start a fresh load.
        activity.loadNativeAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Unregister last ad
        activity.facebookNativeAd.unregisterView();


        // Inflate Native Ad into Container
        NativeAdLayout adContainer = activity.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
        // Inflating against the container with attachToRoot false gives adView the container's
        // layout params, leaving the actual attach to the addView on the next line.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fbnative_ad, adContainer, false);
        adContainer.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        // The options view is built for facebookNativeAd and this container; clearing the choices
        // container first keeps exactly one options view there, at index 0, across reloads.
        AdOptionsView adOptionsView = new AdOptionsView(activity.getApplicationContext(), activity.facebookNativeAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        // Lookups go through adView, not the activity, because the second copy reuses the same ids
        // and an activity-wide search could return the other copy's view.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        nativeAdSocialContext.setText(activity.facebookNativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action; its text is set either way.
        nativeAdCallToAction.setVisibility(activity.facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.facebookNativeAd.getAdCallToAction());
        nativeAdTitle.setText(activity.facebookNativeAd.getAdvertiserName());
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        nativeAdBody.setText(activity.facebookNativeAd.getAdBodyText());


        nativeAdSponsoredLabel.setText(activity.facebookNativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        ArrayList<View> clickableViews = new ArrayList<>();
        // Only title and call-to-action are listed as clickable; media and icon views are passed
        // separately so the SDK can fill them with the ad's assets.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        activity.facebookNativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);





        // Inflate Native Ad into Container
        NativeAdLayout adContainer1 = activity.findViewById(R.id.native_ad_container1);
        // The second container gets the same binding, using the same ad object and a choices
        // container of its own.
        LinearLayout adView1 = (LinearLayout) LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.fbnative_ad, adContainer1, false);
        // A second fbnative_ad view is inflated because a view can have only one parent, so adView
        // cannot also sit in adContainer1.
        adContainer1.addView(adView1);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer1 = activity.findViewById(R.id.ad_choices_container1);
        // This options view is tied to adContainer1 and placed in ad_choices_container1, so the
        // two copies' choices views never replace each other.
        AdOptionsView adOptionsView1 = new AdOptionsView(activity.getApplicationContext(), activity.facebookNativeAd, adContainer1);
        adChoicesContainer1.removeAllViews();
        adChoicesContainer1.addView(adOptionsView1, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon1 = adView1.findViewById(R.id.native_ad_icon);
        // As in the first copy, lookups are scoped to adView1 so the repeated ids resolve inside
        // this copy.
        TextView nativeAdTitle1 = adView1.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia1 = adView1.findViewById(R.id.native_ad_media);
        TextView nativeAdSponsoredLabel1 = adView1.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction1 = adView1.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        TextView nativeAdSocialContext1 = adView1.findViewById(R.id.native_ad_social_context);
        nativeAdSocialContext1.setText(activity.facebookNativeAd.getAdSocialContext());
        nativeAdCallToAction1.setVisibility(activity.facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction1.setText(activity.facebookNativeAd.getAdCallToAction());
        nativeAdTitle1.setText(activity.facebookNativeAd.getAdvertiserName());
        TextView nativeAdBody1 = adView1.findViewById(R.id.native_ad_body);
        nativeAdBody1.setText(activity.facebookNativeAd.getAdBodyText());


        nativeAdSponsoredLabel1.setText(activity.facebookNativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        ArrayList<View> clickableViews1 = new ArrayList<>();
        clickableViews1.add(nativeAdTitle1);
        clickableViews1.add(nativeAdCallToAction1);
        // adView1 is registered beside adView, whose registration stays.
        activity.facebookNativeAd.registerViewForInteraction(adView1, nativeAdMedia1, nativeAdIcon1, clickableViews1);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
