/*
 * Renders the Wi-Fi QR image for a connected, saved network and checks it end to end. The bitmap
 * in QrImageDialog is decoded with ZXing, and the network name is checked both as text and as dark
 * pixels below the code. Save must write a PNG to external files and insert it into the media
 * store, share must send a file provider content URI, and print hands a job to PrintRecorder.
 * Native graphics mode gives the bitmap real pixels.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.selvenex.wificonnect.activities.MainActivity;
import com.selvenex.wificonnect.model.bo.Network;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.qr.QrImageDialog;

/**
 * The QR code and network name rendered as one image, then saved, shared and printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppFixture.PrintRecorder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy Canvas does not draw a view's content into a bitmap
public class QrImageTest {

    @Before
    public void setUp() {
        AppFixture.reset();
    }

    @Test
    public void imageChoiceShowsCodeAndNameAndSavesSharesAndPrintsThatImage() throws Exception {
        AppFixture.grantLocation(true);
        AppFixture.connectWifi("Home", 72);
        // The saved password "s3cret" for the connected SSID "Home" is what must reach the QR
        // payload.
        new Network("Home", "s3cret").save();
        MainActivity activity = AppFixture.launchMain();
        activity.qrButton.performClick();
        // The QR button opens a choice dialog; its image option opens QrImageDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_image_save).performClick();

        QrImageDialog dialog = (QrImageDialog) ShadowDialog.getLatestDialog();
        Bitmap image = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        // The payload carries the SSID, WPA security, the password and hidden set to false.
        assertEquals("WIFI:S:Home;T:WPA;P:s3cret;H:false;", AppFixture.qrText(image));
        assertEquals("Home", dialog.printNameText.getText().toString());
        // Scanning starts at row y = width, treating the top square as the code, so any dark pixel
        // found lies below it. A 500x600 image scans rows 500 to 599.
        assertTrue("the network name is drawn below the code", hasDarkPixelBelow(image, image.getWidth()));

        dialog.saveButton.performClick();
        // The file is WifiConnect.png at the root of the app's external files, and its decoded
        // size must match the image shown.
        File file = new File(activity.getExternalFilesDir(""), "WifiConnect.png");
        byte[] png = Files.readAllBytes(file.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(image.getWidth(), saved.getWidth());
        assertEquals(image.getHeight(), saved.getHeight());
        assertEquals(activity.getString(R.string.file_saved_as), ShadowToast.getTextOfLatestToast());
        // The first content resolver insert must carry the saved file's absolute path in DATA.
        assertEquals(file.getAbsolutePath(), shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.DATA));

        dialog.findViewById(R.id.btn_share_qr).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The stream URI uses the provider authority and the external_files root, naming the same
        // file.
        assertEquals(Uri.parse("content://com.selvenex.wificonnect.provider/external_files/WifiConnect.png"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        dialog.printButton.performClick();
        // Only the job name's prefix is fixed by this test.
        assertTrue(AppFixture.PrintRecorder.jobNames.get(0).startsWith("mywifi_print_"));
    }

    /**
     * Returns true at the first pixel at or below row top that is mostly opaque (alpha over 200)
     * with each channel under 0x60. For example, 0xFF202020 counts and 0xFF808080 does not.
     */
    private static boolean hasDarkPixelBelow(Bitmap image, int top) {
        for (int y = top; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int pixel = image.getPixel(x, y);
                if (Color.alpha(pixel) > 200 && Color.red(pixel) < 0x60 && Color.green(pixel) < 0x60 && Color.blue(pixel) < 0x60) {
                    return true;
                }
            }
        }
        return false;
    }
}
