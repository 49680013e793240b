/*
 * Each eye button must flip its password field between plain text and masked input and swap its
 * icon. This is checked on the network field, the hotspot field and the add-network dialog. A
 * dialog dismissed with its password shown must be followed by a new dialog that starts masked.
 * assertFlips holds the two-click check.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvenex.wificonnect.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.qr.NetworkAddDialog;

/**
 * The eye buttons of the network, hotspot and dialog password fields.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordVisibilityTest {

    /**
     * The input type of a masked field; assertFlips compares with it exactly, not by bits.
     */
    private static final int PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    @Before
    public void setUp() {
        AppFixture.reset();
    }

    @Test
    public void eachEyeFlipsItsFieldBetweenPlainTextAndPassword() {
        AppFixture.grantLocation(true);
        AppFixture.connectWifi("Home", 72);
        MainActivity activity = AppFixture.launchMain();
        assertFlips(activity.passwordVisibility, activity.networkPasswordInput);

        activity.btnToHotspot.performClick();
        assertFlips(activity.hotspotPasswordVisibility, activity.hotspotPasswordInput);

        // The add-new section and then manual registration open the NetworkAddDialog.
        activity.addNewSection.performClick();
        activity.manualRegisterSection.performClick();
        NetworkAddDialog dialog = (NetworkAddDialog) ShadowDialog.getLatestDialog();
        // This leaves the password shown; idle lets the dismiss finish before the next dialog is
        // opened.
        dialog.visibilityButton.performClick();
        // a dialog closed with its password shown opens the next one masked
        dialog.dismiss();
        AppFixture.idle();
        activity.manualRegisterSection.performClick();
        dialog = (NetworkAddDialog) ShadowDialog.getLatestDialog();
        assertFlips(dialog.visibilityButton, dialog.passwordInput);
    }

    /**
     * Requires the field to start masked. The first click must reveal it with the visibilty_on
     * icon, and the second must mask it again with visibility_off.
     */
    private static void assertFlips(ImageView eye, EditText field) {
        eye.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, field.getInputType());
        assertEquals(R.drawable.visibilty_on, shadowOf(eye.getDrawable()).getCreatedFromResId());
        eye.performClick();
        assertEquals(PASSWORD, field.getInputType());
        assertEquals(R.drawable.visibility_off, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }
}
