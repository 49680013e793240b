/*
 * Drives the main screen's navigation drawer. Item 1 shows the hotspot section filled from the
 * stored Hotspot, item 0 brings back the Wi-Fi section and selects the first nav item, and each
 * choice closes the drawer. finishDrawerAnimation moves the drawer's close to its end before the
 * drawer state is read. The second test needs no device setup and checks that the share button
 * sends the store link through a chooser.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selvenex.wificonnect.activities.MainActivity;
import com.selvenex.wificonnect.model.bo.Hotspot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The drawer's two items and the share-app-link button.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Before
    public void setUp() {
        AppFixture.reset();
    }

    @Test
    public void drawerItemsSwitchSectionsAndCloseTheDrawer() {
        // Location, a connected network and a saved hotspot are set up before launch; item 1 must
        // put the hotspot's "Den" in the input.
        AppFixture.grantLocation(true);
        AppFixture.connectWifi("Home", 72);
        new Hotspot("Den", "den-pass").save();
        MainActivity activity = AppFixture.launchMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ListView menu = activity.menuListView;

        // The drawer opens without animation. getView builds the row that performItemClick needs,
        // with position and id equal.
        drawer.openDrawer(GravityCompat.START, false);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        // Closing the drawer is animated, so the slide is finished before isDrawerOpen is asked.
        finishDrawerAnimation(drawer);
        assertEquals(View.VISIBLE, activity.hotspotDetailSection.getVisibility());
        assertEquals(View.GONE, activity.wifiSection.getVisibility());
        assertEquals("Den", activity.hotspotSsidInput.getText().toString());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        drawer.openDrawer(GravityCompat.START, false);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        finishDrawerAnimation(drawer);
        assertEquals(View.VISIBLE, activity.wifiSection.getVisibility());
        assertEquals(View.GONE, activity.hotspotDetailSection.getVisibility());
        assertEquals(View.VISIBLE, activity.wifiDetailsSection.getVisibility());
        // Choosing item 0 also marks the first nav item as selected.
        assertTrue(activity.navItems.get(0).isSelected());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void shareAppLinkSendsTheStoreLinkThroughAChooser() {
        MainActivity activity = AppFixture.launchMain();
        activity.shareAppLink.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // contains rather than equals: the shared text must hold the store link but may carry
        // more.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://play.google.com/store/apps/details?id=com.selvenex.wificonnect"));
    }

    /** Robolectric draws no frames, so the drawer's slide is moved to its end by hand. */
    private static void finishDrawerAnimation(DrawerLayout drawer) {
        // One second of looper time, then computeScroll moves the drawer's scroller to its end;
        // the last idle runs whatever the finished slide posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        AppFixture.idle();
    }
}
