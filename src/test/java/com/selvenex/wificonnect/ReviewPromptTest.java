/*
 * Checks the counter the app keeps in the "WifiLinkAndroid" preferences under "EventCount". Each
 * counted tap adds one, and the tap that would make it 10 shows RatingDialog instead and resets
 * the count to 0. setUp launches MainActivity on a connected Home network with a saved password,
 * so the QR buttons have data to encode. The second test covers the dialog's three buttons and the
 * "AllowReview" flag that stops later prompts.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.selvenex.wificonnect.activities.MainActivity;
import com.selvenex.wificonnect.model.bo.Network;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.qr.RatingDialog;

/**
 * Counted actions and the review prompt every 10th of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppFixture.PrintRecorder.class)
public class ReviewPromptTest {

    private MainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppFixture.reset();
        AppFixture.grantLocation(true);
        AppFixture.connectWifi("Home", 72);
        new Network("Home", "secret").save();
        activity = AppFixture.launchMain();
        // The test reads the same preference file the screen writes, so the counter and flag
        // checked here are the app's own values.
        prefs = activity.getSharedPreferences("WifiLinkAndroid", Context.MODE_PRIVATE);
    }

    @Test
    public void everyCountedActionCountsAndTheTenthShowsTheRatingDialog() {
        // The first counted tap reads 1, so launching the screen adds nothing to the counter.
        click(activity.btnToHotspot, 1);
        // The hotspot fields are filled before the hotspot QR and share taps, so those buttons
        // have a name and password to act on.
        activity.hotspotSsidInput.setText("Den");
        activity.hotspotPasswordInput.setText("den-pass");
        click(activity.qrHotspotButton, 2);
        click(activity.shareHotspotButton, 3);
        click(activity.btnToWifi, 4);
        click(activity.qrButton, 5);
        // Opening the full-size dialog is left uncounted: the save right after it reads 6.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr).performClick();
        Dialog qrDialog = ShadowDialog.getLatestDialog();
        click(qrDialog.findViewById(R.id.btn_save), 6);
        click(qrDialog.findViewById(R.id.btn_share_qr), 7);
        click(qrDialog.findViewById(R.id.btn_print), 8);
        click(activity.qrButton, 9);
        // This time the share dialog's save-image view opens a different dialog, whose share
        // button is the tenth action.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_image_save).performClick();
        Dialog imageDialog = ShadowDialog.getLatestDialog();
        // Earlier shares queued started activities; clearing them lets the null check below see
        // only what the tenth tap started.
        shadowOf(activity).clearNextStartedActivities();

        imageDialog.findViewById(R.id.btn_share_qr).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        // The tenth action resets the counter to 0 rather than storing 10.
        assertEquals(0, prefs.getInt("EventCount", -1));
        assertNull("the prompt replaces the share", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterDismissesWhileNeverAndReviewStopThePrompts() {
        RatingDialog dialog = promptNow();
        dialog.findViewById(R.id.btn_later).performClick();
        assertFalse(dialog.isShowing());
        // Later sets no flag, and the next tap counts 1 because the counter was reset when the
        // prompt showed.
        assertFalse(prefs.contains("AllowReview"));
        click(activity.btnToWifi, 1);

        dialog = promptNow();
        dialog.findViewById(R.id.btn_never).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("F", prefs.getString("AllowReview", null));
        // Starting again from 9, a tap with AllowReview at "F" leaves the counter at 9 and shows
        // no prompt, so both counting and prompting stop.
        prefs.edit().putInt("EventCount", 9).apply();
        click(activity.btnToWifi, 9);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Removing the flag re-enables prompts so the Review button can be checked.
        prefs.edit().remove("AllowReview").apply();
        dialog = promptNow();
        dialog.findViewById(R.id.btn_review).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("F", prefs.getString("AllowReview", null));
        // Review sets the same "F" flag as Never, and also opens the store's details page for this
        // package.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.selvenex.wificonnect"), store.getData());
    }

    /** The prompt as the 10th counted action (a tab tap) shows it. */
    private RatingDialog promptNow() {
        prefs.edit().putInt("EventCount", 9).apply();
        activity.btnToWifi.performClick();
        // The cast fails at once if anything other than RatingDialog was shown last, so a missed
        // prompt is an immediate error.
        return (RatingDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Taps a view, then checks that no rating prompt is showing and that the counter holds exactly
     * the expected value; the -1 default makes a missing key fail.
     */
    private void click(View view, int expectedCount) {
        view.performClick();
        // Both the type and isShowing are tested because a dismissed RatingDialog can still be the
        // latest dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(expectedCount, prefs.getInt("EventCount", -1));
    }
}
