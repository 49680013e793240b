/*
 * Shows a Wi-Fi QR code built from the SSID and password passed to the constructor and lets the
 * user save, share or print it. onCreate and each of the three actions rebuild the same WIFI:
 * payload string from the fields and hand it to the encoder class, so all four copies of that
 * builder code must change together when the format does. The on-screen image sets the encoder's
 * two numeric fields to 400, the exported images to 250, with the same pair of colour values.
 * Save, share and print each first ask MainActivity whether a review prompt is due and do nothing
 * more when one is shown.
 */
package app.qr;

import a.f.b.g_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.print.PrintHelper;

import com.selvenex.wificonnect.ads.AdHelper;
import com.selvenex.wificonnect.config.AdConfig;

import com.google.android.gms.ads.AdView;
import com.selvenex.wificonnect.R;
import com.selvenex.wificonnect.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * ssid and password are read again on every action; either may be null, which drops its field from
 * the payload.
 */
public class QrCodeDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    public String ssid;
    public String password;

    public ImageView saveButton;
    public ImageView printButton;

    public QrCodeDialog(Activity activity, String ssid, String password) {
        super(activity);
        this.activity = activity;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_display_qr_dialog);
        // Width is the screen width less 40 pixels; height wraps the content.
        getWindow().setLayout((AdHelper.getScreenWidth(activity) - 40), WindowManager.LayoutParams.WRAP_CONTENT);

        // The banner is loaded only when AdConfig.loadAd is true.
        if(AdConfig.loadAd)
        {
            AdView adView = findViewById(R.id.adView);
            LinearLayout adContainer = findViewById(R.id.banner_container1);
            AdHelper.loadBanner(getContext(),adView,adContainer);
        }

        TextView networkNameText = findViewById(R.id.txt_network_name);
        networkNameText.setText(ssid);

        ImageView qrImageView = findViewById(R.id.iv_qr);
        // WIFI:S:<ssid>;T:<auth>;P:<password>;H:false;
        String authentication = g_2.m(2);
        StringBuilder builder = new StringBuilder("WIFI:");
        // Each field is written as key, colon, value, semicolon, and only when its value is
        // non-null. For example, with password null and the other two set, the payload is
        // WIFI:S:…;T:…;H:false; with no P part.
        if (ssid != null) {
            builder.append("S");
            builder.append(":");
            builder.append(f.a.a.b.b.b_2.a(ssid));
            builder.append(";");
        }
        if (authentication != null) {
            builder.append("T");
            builder.append(":");
            builder.append(authentication);
            builder.append(";");
        }
        if (password != null) {
            builder.append("P");
            builder.append(":");
            builder.append(f.a.a.b.b.b_2.a(password));
            builder.append(";");
        }
        // H:false is always the last field; appending the boolean false writes the text false.
        String result = builder.append("H").append(":").append(false).append(";").toString();
        // The payload goes to the constructor, the two fields and the colour call are set next,
        // and a() is called last for the bitmap; each action below follows the same order.
        f.a.a.a.b_2 encoder = new f.a.a.a.b_2(result);
        encoder.c = 400;
        encoder.d = 400;
        encoder.c(0xFF1EB9CF, 0xFFFFFFFF);
        Bitmap bitmap = encoder.a();

        qrImageView.setImageBitmap(bitmap);
        // Close only dismisses, with no ad or review check.
        ImageView cancelButton = findViewById(R.id.close);
        cancelButton.setOnClickListener(this);

        saveButton = findViewById(R.id.btn_save);
        printButton = findViewById(R.id.btn_print);
        saveButton.setOnClickListener(this);
        printButton.setOnClickListener(this);

        ImageView btnShareAsImage = findViewById(R.id.btn_share_qr);
        btnShareAsImage.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Locals shared by the switch branches; each branch assigns them before it reads them.
        String localPath;
        String result;
        String authentication;
        StringBuilder builder;
        f.a.a.a.b_2 encoder;
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;

            case R.id.btn_save:
                // Only save requests an interstitial; share and print go straight to the review
                // check.
                AdHelper.showInterstitial(activity);
                // When a review prompt is shown the branch ends before building anything, so
                // nothing is saved on this tap.
                if (((MainActivity) activity).showReviewPromptIfDue()) break;
                authentication = g_2.m(2);
                builder = new StringBuilder("WIFI:");
                if (ssid != null) {
                    builder.append("S");
                    builder.append(":");
                    builder.append(f.a.a.b.b.b_2.a(ssid));
                    builder.append(";");
                }
                if (authentication != null) {
                    builder.append("T");
                    builder.append(":");
                    builder.append(authentication);
                    builder.append(";");
                }
                if (password != null) {
                    builder.append("P");
                    builder.append(":");
                    builder.append(f.a.a.b.b.b_2.a(password));
                    builder.append(";");
                }
                result = builder.append("H").append(":").append(false).append(";").toString();
                encoder = new f.a.a.a.b_2(result);
                encoder.c = 250;
                encoder.d = 250;
                encoder.c(0xFF1EB9CF, 0xFFFFFFFF);
                Bitmap qrBitmap = encoder.a();
                // Save here and QrImageDialog write this same PNG path in the app's external files
                // directory, so each write replaces the previous image. Share writes a JPEG beside it.
                localPath = getContext().getExternalFilesDir("") + "/WifiConnect.png";
                File outFile = new File(localPath);
                // A failed write is logged and told in a toast; a failed media row is only logged.
                // The saved toast appears only after the file is written and closed.
                try (FileOutputStream out = new FileOutputStream(outFile)) {
                    // PNG output ignores the quality argument of 90, since the format is lossless.
                    qrBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                    out.close();
                    Toast.makeText(getContext(), activity.getString(R.string.file_saved_as), Toast.LENGTH_LONG).show();
                    ContentValues values = new ContentValues();
                    // Describes the written file to MediaStore's external image table by absolute
                    // path, with DATE_TAKEN in milliseconds and a PNG MIME type.
                    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    values.put(MediaStore.MediaColumns.DATA, outFile.getAbsolutePath());
                    getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), activity.getString(R.string.file_not_saved), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btn_share_qr:
                if (((MainActivity) activity).showReviewPromptIfDue()) break;
                authentication = g_2.m(2);
                builder = new StringBuilder("WIFI:");
                if (ssid != null) {
                    builder.append("S");
                    builder.append(":");
                    builder.append(f.a.a.b.b.b_2.a(ssid));
                    builder.append(";");
                }
                if (authentication != null) {
                    builder.append("T");
                    builder.append(":");
                    builder.append(authentication);
                    builder.append(";");
                }
                if (password != null) {
                    builder.append("P");
                    builder.append(":");
                    builder.append(f.a.a.b.b.b_2.a(password));
                    builder.append(";");
                }
                result = builder.append("H").append(":").append(false).append(";").toString();
                encoder = new f.a.a.a.b_2(result);
                encoder.c = 250;
                encoder.d = 250;
                encoder.c(0xFF1EB9CF, 0xFFFFFFFF);
                Bitmap shareBitmap = encoder.a();

                // If writing the file throws an IOException, a toast tells it and nothing is
                // shared.
                Uri bmpUri = null;
                try {
                    // The JPEG goes to a fixed name at quality 100, so each share overwrites the
                    // previous shared file.
                    localPath = getContext().getExternalFilesDir("") + "/WifiConnect.jpg";
                    File file = new File(localPath);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                    // FileProvider hands out a content URI for the file under the authority
                    // package name plus ".provider", rather than the raw file path, so the
                    // receiving app can read it.
                    bmpUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);
                } catch (IOException e) {
                    Toast.makeText(getContext(), activity.getString(R.string.file_not_saved), Toast.LENGTH_LONG).show();
                    break;
                }

                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.setType("image/*");
                activity.startActivity(share);
                break;

            case R.id.btn_print:
                if (((MainActivity) activity).showReviewPromptIfDue()) break;
                authentication = g_2.m(2);
                builder = new StringBuilder("WIFI:");
                if (ssid != null) {
                    builder.append("S");
                    builder.append(":");
                    builder.append(f.a.a.b.b.b_2.a(ssid));
                    builder.append(";");
                }
                if (authentication != null) {
                    builder.append("T");
                    builder.append(":");
                    builder.append(authentication);
                    builder.append(";");
                }
                if (password != null) {
                    builder.append("P");
                    builder.append(":");
                    builder.append(f.a.a.b.b.b_2.a(password));
                    builder.append(";");
                }
                result = builder.append("H").append(":").append(false).append(";").toString();
                encoder = new f.a.a.a.b_2(result);
                encoder.c = 250;
                encoder.d = 250;
                encoder.c(0xFF1EB9CF, 0xFFFFFFFF);
                Bitmap printBitmap = encoder.a();
                // The job name carries the current date and time as Date.toString prints it, so
                // jobs started at different moments get different names.
                String jobName = "My_Connect_Print_" + Calendar.getInstance().getTime().toString();
                PrintHelper printer = new PrintHelper(activity);
                // SCALE_MODE_FIT scales the whole bitmap into the printable area without cropping.
                printer.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                printer.printBitmap(jobName, printBitmap);
                break;
        }
    }
}
