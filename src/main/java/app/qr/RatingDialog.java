/*
 * Asks the user to rate the app, with close, later, never and review choices handled in one
 * onClick. Never and review both store AllowReview as "F" in the WifiLinkAndroid preferences,
 * while close and later only dismiss, leaving the stored value unchanged. Review then opens the
 * app's store page, trying the market scheme first and falling back to the web address when no app
 * handles that scheme.
 */
package app.qr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvenex.wificonnect.ads.AdHelper;
import com.selvenex.wificonnect.config.AdConfig;

import com.google.android.gms.ads.AdView;
import com.selvenex.wificonnect.R;

public class RatingDialog extends Dialog implements View.OnClickListener {

    public Activity activity;

    public RatingDialog(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_rating_message_dialog);
        // Width is the screen width less 40 pixels; height wraps the content.
        getWindow().setLayout((AdHelper.getScreenWidth(activity) - 40), WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView cancelButton = findViewById(R.id.close);
        ImageView reviewButton = findViewById(R.id.btn_review);
        ImageView laterButton = findViewById(R.id.btn_later);
        ImageView neverButton = findViewById(R.id.btn_never);

        cancelButton.setOnClickListener(this);
        reviewButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        neverButton.setOnClickListener(this);

        // The banner is loaded only when AdConfig.loadAd is true.
        if(AdConfig.loadAd)
        {
            AdView adView = findViewById(R.id.adView);
            LinearLayout adContainer = findViewById(R.id.banner_container1);
            AdHelper.loadBanner(getContext(),adView,adContainer);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
            // Close and later share one branch; neither writes a preference.
            case R.id.btn_later:
                dismiss();
                break;

            case R.id.btn_never:
                SharedPreferences prefs = activity.getSharedPreferences("WifiLinkAndroid", Context.MODE_PRIVATE);
                SharedPreferences.Editor e = prefs.edit();
                e.putString("AllowReview", "F");
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                e.apply();
                dismiss();
                break;

            case R.id.btn_review:
                // The store intent is started through the activity, so it still works after the
                // dialog is dismissed.
                dismiss();
                SharedPreferences reviewPrefs = activity.getSharedPreferences("WifiLinkAndroid", Context.MODE_PRIVATE);
                SharedPreferences.Editor reviewEditor = reviewPrefs.edit();
                reviewEditor.putString("AllowReview", "F");
                reviewEditor.apply();
                final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
                Intent intent;
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    // NO_HISTORY keeps the store screen out of the back stack once the user leaves
                    // it; NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
        }
    }
}
