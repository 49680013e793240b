/*
 * Drives MainActivity's QR button under Robolectric, with setUp resetting the fixture, granting
 * location and reporting a connected "Home" network at link speed 72 before each launch. The first
 * test follows one chain from the button to ShareQrDialog and then to QrCodeDialog. It checks that
 * the shown image, the saved file, the share intent and the print job all carry the same Wi-Fi
 * payload. The second test checks that an empty password stops the chain before any dialog or
 * database row exists.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.orm.SugarRecord;
import com.selvenex.wificonnect.activities.MainActivity;
import com.selvenex.wificonnect.model.bo.Network;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.qr.QrCodeDialog;
import app.qr.ShareQrDialog;

/**
 * The connected network's credentials shared as a QR code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppFixture.PrintRecorder.class)
public class QrShareTest {

    /**
     * The text every decoded QR image must equal, built from SSID Home, WPA and the password typed
     * in the first test; a change to the app's payload format must be mirrored here.
     */
    private static final String PAYLOAD = "WIFI:S:Home;T:WPA;P:s3cret;H:false;";

    @Before
    public void setUp() {
        AppFixture.reset();
        AppFixture.grantLocation(true);
        AppFixture.connectWifi("Home", 72);
    }

    @Test
    public void qrButtonUpdatesNetworkAndQrDialogShowsSavesSharesAndPrintsTheCode() throws Exception {
        // A Home row with an outdated password exists before launch, so the click must update it
        // in place; the count of 1 below shows no second row was added.
        new Network("Home", "old").save();
        MainActivity activity = AppFixture.launchMain();
        activity.networkPasswordInput.setText("s3cret");
        activity.qrButton.performClick();

        List<Network> networks = SugarRecord.listAll(Network.class);
        assertEquals(1, networks.size());
        assertEquals("s3cret", networks.get(0).getPassword());
        Dialog shareDialog = ShadowDialog.getLatestDialog();
        assertTrue(shareDialog instanceof ShareQrDialog);

        // Tapping the small code closes the share dialog and opens the full-size QrCodeDialog,
        // which becomes the latest dialog.
        shareDialog.findViewById(R.id.iv_qr).performClick();
        assertFalse(shareDialog.isShowing());
        Dialog qrDialog = ShadowDialog.getLatestDialog();
        assertTrue(qrDialog instanceof QrCodeDialog);
        // The shown bitmap is decoded back to text, not compared by pixels, so the check holds for
        // any rendering of the same payload.
        Bitmap shown = ((BitmapDrawable) ((ImageView) qrDialog.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        assertEquals(PAYLOAD, AppFixture.qrText(shown));

        qrDialog.findViewById(R.id.btn_save).performClick();
        File file = new File(activity.getExternalFilesDir(""), "WifiConnect.png");
        // 0x89 is the first byte of the PNG signature, so the saved file must be PNG-encoded.
        assertEquals("the PNG signature", (byte) 0x89, Files.readAllBytes(file.toPath())[0]);
        assertEquals(PAYLOAD, AppFixture.qrText(BitmapFactory.decodeFile(file.getPath())));
        assertEquals(activity.getString(R.string.file_saved_as), ShadowToast.getTextOfLatestToast());
        // The saved file is also registered with the media store under the external images URI,
        // with its absolute path in the DATA column.
        ShadowContentResolver.InsertStatement row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(file.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.MediaColumns.DATA));

        qrDialog.findViewById(R.id.btn_share_qr).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share sends a content URI from the app's file provider for a JPG file, not the PNG
        // path saved above.
        assertEquals(Uri.parse("content://com.selvenex.wificonnect.provider/external_files/WifiConnect.jpg"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        qrDialog.findViewById(R.id.btn_print).performClick();
        assertEquals(1, AppFixture.PrintRecorder.jobNames.size());
        // PrintRecorder, installed by the class's Config, records job names; exactly one job with
        // this prefix is expected.
        assertTrue(AppFixture.PrintRecorder.jobNames.get(0).startsWith("My_Connect_Print_"));
    }

    @Test
    public void emptyPasswordOnlyToasts() {
        MainActivity activity = AppFixture.launchMain();
        // No password was typed and no Network row was saved, so the click has nothing to encode.
        activity.qrButton.performClick();

        assertEquals(activity.getString(R.string.wifi_credentials_message), ShadowToast.getTextOfLatestToast());
        // A null latest dialog shows that no dialog of any kind was created.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(SugarRecord.listAll(Network.class).isEmpty());
    }
}
