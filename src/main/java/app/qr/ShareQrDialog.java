/*
 * Shows a dialog offering two ways to present a network's SSID and password, or to close it. Each
 * of the two action images dismisses this dialog and passes the stored credentials to
 * MainActivity.showCredentialsDialog: true for the QR image and false for the save image. The
 * close image only dismisses. onCreate builds the window and routes all three clicks to onClick.
 */
package app.qr;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvenex.wificonnect.config.AdConfig;
import com.selvenex.wificonnect.ads.AdHelper;

import com.google.android.gms.ads.AdView;
import com.selvenex.wificonnect.R;
import com.selvenex.wificonnect.activities.MainActivity;

public class ShareQrDialog extends Dialog implements View.OnClickListener {


    public Activity activity;
    public String ssid, password;

    public ShareQrDialog(Activity activity, String ssid, String password) {
        super(activity);

        this.activity = activity;
        this.ssid = ssid;
        this.password = password;
    }


    @Override
    public void onClick(View v) {

        // The casts require the host activity to be a MainActivity; with any other activity these
        // clicks throw ClassCastException.
        switch (v.getId()) {
            case R.id.iv_qr:
                dismiss();
                ((MainActivity) activity).showCredentialsDialog(ssid, password, true);
                break;
            case R.id.iv_qr_image_save:
                dismiss();
                ((MainActivity) activity).showCredentialsDialog(ssid, password, false);
                break;

            case R.id.close:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_share_qr_dialog);

        // Must come after setContentView; sets the window 40 narrower than the width AdHelper
        // reports, with the height fitted to its content.
        getWindow().setLayout(AdHelper.getScreenWidth(activity) - 40, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView qr = findViewById(R.id.iv_qr);
        qr.setOnClickListener(this);

        ImageView qrImageButton = findViewById(R.id.iv_qr_image_save);
        qrImageButton.setOnClickListener(this);

        ImageView close = findViewById(R.id.close);
        close.setOnClickListener(this);



        // The banner views are only looked up when ads are enabled, so the layout's ad views stay
        // untouched otherwise.
        if(AdConfig.loadAd) {
            AdView mAdView = findViewById(R.id.adView);
            LinearLayout adContainerView = findViewById(R.id.banner_container1);

            AdHelper.loadBanner(getContext(), mAdView, adContainerView);
        }

    }

}
