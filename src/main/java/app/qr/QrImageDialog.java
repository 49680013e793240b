/*
 * Shows a Wi-Fi QR code as a composed image: an off-screen layout holds the network name and a
 * large QR bitmap on a white background, and renderViewToBitmap draws that layout into a bitmap.
 * onCreate builds the WIFI: payload once, places the QR bitmap in the off-screen layout and shows
 * the rendered result in the dialog. Save, share and print render printLayout again on each tap
 * instead of reusing the preview bitmap. Save and share both write the same PNG file, and all
 * three actions first check whether MainActivity shows a review prompt, stopping if it does.
 */
package app.qr;

import a.f.b.g_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.print.PrintHelper;

import com.selvenex.wificonnect.ads.AdHelper;

import com.selvenex.wificonnect.R;
import com.selvenex.wificonnect.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class QrImageDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    public TextView networkNameText;
    public TextView printNameText;
    /**
     * Inflated without a parent and never added to the dialog, so it only gets a size when
     * renderViewToBitmap measures and lays it out.
     */
    public View printLayout;
    public ImageView qrImageView;
    public String ssid;
    public String password;

    public ImageView saveButton;
    public ImageView printButton;

    public QrImageDialog(Activity activity, String ssid, String password) {
        super(activity);
        this.activity = activity;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_display_qr_image_dialog);
        getWindow().setLayout((AdHelper.getScreenWidth(activity) - 40), WindowManager.LayoutParams.WRAP_CONTENT);

        // With a null root the layout's own root parameters are dropped; renderViewToBitmap
        // assigns MATCH_PARENT parameters before measuring.
        printLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_qr_image, null);

        networkNameText = findViewById(R.id.txt_network_name);
        printNameText = printLayout.findViewById(R.id.txt_print_network_name);
        networkNameText.setText(ssid);
        // The name is set twice: in the dialog and in the off-screen layout that becomes the
        // exported image.
        printNameText.setText(ssid);

        qrImageView = findViewById(R.id.iv_qr);
        ImageView printQrImageView = printLayout.findViewById(R.id.iv_print_qrcode_image);
        RelativeLayout qrLayout = printLayout.findViewById(R.id.rlt_print_qr);
        // The QR area is filled white in code, so the rendered image has a solid background behind
        // the code.
        qrLayout.setBackgroundColor(Color.WHITE);
        // WIFI:S:<ssid>;T:<auth>;P:<password>;H:false;
        String authentication = g_2.m(2);
        StringBuilder builder = new StringBuilder("WIFI:");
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
        String result = builder.append("H").append(":").append(false).append(";").toString();
        f.a.a.a.b_2 encoder = new f.a.a.a.b_2(result);
        // Both encoder fields are 2500 here, against 400 and 250 in QrCodeDialog.
        encoder.c = 2500;
        encoder.d = 2500;
        encoder.c(0xFF1EB9CF, 0x00000000);
        Bitmap bitmap = encoder.a();

        printQrImageView.setImageBitmap(bitmap);
        ImageView cancelButton = findViewById(R.id.close);
        cancelButton.setOnClickListener(this);

        saveButton = findViewById(R.id.btn_save);
        printButton = findViewById(R.id.btn_print);
        saveButton.setOnClickListener(this);
        printButton.setOnClickListener(this);

        ImageView btnShareAsImage = findViewById(R.id.btn_share_qr);
        btnShareAsImage.setOnClickListener(this);

        // Rendered only after the QR bitmap is placed in printLayout, so the preview includes it;
        // rendering earlier would draw an empty image view.
        qrImageView.setImageBitmap(renderViewToBitmap(printLayout));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Bitmap imageBitmap;
        String localPath;
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;

            case R.id.btn_save:
                AdHelper.showInterstitial(activity);
                if (((MainActivity) activity).showReviewPromptIfDue()) break;
                // Save renders the layout afresh at the current display size rather than reusing
                // the preview bitmap.
                imageBitmap = renderViewToBitmap(printLayout);
                localPath = getContext().getExternalFilesDir("") + "/WifiConnect.png";
                File f = new File(localPath);
                try (FileOutputStream out = new FileOutputStream(f)) {
                    imageBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                    out.close();
                    Toast.makeText(getContext(), activity.getString(R.string.file_saved_as), Toast.LENGTH_LONG).show();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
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
                imageBitmap = renderViewToBitmap(printLayout);

                Uri imgUri = null;
                try {
                    // Share writes a PNG to the same path save uses, overwriting any copy saved
                    // before.
                    localPath = getContext().getExternalFilesDir("") + "/WifiConnect.png";
                    File file = new File(localPath);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        imageBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    }
                    imgUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);
                } catch (IOException e) {
                    // Nothing is shared when the file cannot be written.
                    Toast.makeText(getContext(), activity.getString(R.string.file_not_saved), Toast.LENGTH_LONG).show();
                    break;
                }

                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, imgUri);
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.setType("image/*");
                activity.startActivity(share);
                break;

            case R.id.btn_print:
                if (((MainActivity) activity).showReviewPromptIfDue()) break;
                imageBitmap = renderViewToBitmap(printLayout);
                // The job name carries the current date and time as Date.toString prints it, under
                // a different prefix from QrCodeDialog's print job.
                String jobName = "mywifi_print_" + Calendar.getInstance().getTime().toString();
                PrintHelper printer = new PrintHelper(activity);
                printer.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                printer.printBitmap(jobName, imageBitmap);
                break;
        }
    }

    /**
     * Measures the view with the display's pixel width and height passed as raw measure specs,
     * which MeasureSpec reads with mode UNSPECIFIED, then lays it out at 0,0 to the full display
     * size. It draws into a new ARGB_8888 bitmap of the measured size, which can differ from the
     * laid-out size.
     */
    public final Bitmap renderViewToBitmap(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        view.measure(dm.widthPixels, dm.heightPixels);
        view.layout(0, 0, dm.widthPixels, dm.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
