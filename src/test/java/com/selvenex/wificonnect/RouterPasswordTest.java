/*
 * Opens RouterPasswordActivity from the hub and checks its RecyclerView against the routersData
 * array. All 21 entries are listed, and each row shows brand, model, user name and password. Text
 * typed in the search field narrows the list by brand or model, ignoring case and surrounding
 * spaces, as the "  HUAWEI " and "archer" queries show.
 */
package com.selvenex.wificonnect;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.selvenex.wificonnect.activities.RouterPasswordActivity;
import com.selvenex.wificonnect.activities.WifiAnalyzerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The router password list and its search.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterPasswordTest {

    @Before
    public void setUp() {
        AppFixture.reset();
    }

    @Test
    public void listsEveryRouterAndSearchFiltersByBrandOrType() {
        WifiAnalyzerActivity hub = Robolectric.buildActivity(WifiAnalyzerActivity.class).setup().get();
        RouterPasswordActivity activity = AppFixture.openFrom(hub, R.id.routerPassword, RouterPasswordActivity.class);
        // The expected count comes from the resource array itself; the check against 21 pins the
        // array's size and the adapter check shows no entry is dropped.
        int all = activity.getResources().obtainTypedArray(R.array.routersData).length();
        assertEquals(21, all);
        assertEquals(all, activity.adapter.getItemCount());
        // Position 2 is the array's third entry, and its view holder exists only because setup has
        // already laid out the list.
        View row = activity.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Netgear", ((TextView) row.findViewById(R.id.brand)).getText().toString());
        assertEquals("Nighthawk and most models", ((TextView) row.findViewById(R.id.type)).getText().toString());
        assertEquals("admin", ((TextView) row.findViewById(R.id.uname)).getText().toString());
        assertEquals("password", ((TextView) row.findViewById(R.id.psw)).getText().toString());

        // filtering runs off the main thread: the shown list changes only when results are published
        activity.adapter.filter.performFiltering("archer");
        assertEquals(all, activity.adapter.getItemCount());

        activity.searchEditText.setText("  HUAWEI ");
        // Idling the looper lets the filter publish its results to the adapter before the count is
        // read.
        AppFixture.idle();
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("HG532 series", activity.adapter.filteredItems.get(0).type);
        activity.searchEditText.setText("archer");
        AppFixture.idle();
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("TP-Link", activity.adapter.filteredItems.get(0).brand);
        // An empty query restores the full list.
        activity.searchEditText.setText("");
        AppFixture.idle();
        assertEquals(all, activity.adapter.getItemCount());
    }
}
