/*
 * Lists router entries with a search box. A typed-array resource lists string-array resources, and
 * each of those becomes a RouterItem built from four fields. The items feed a RouterListAdapter on
 * a vertical RecyclerView, and every edit of the search text passes the whole current text to the
 * adapter's filter.
 */
package com.selvenex.wificonnect.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.router.RouterItem;
import app.router.RouterListAdapter;

import com.selvenex.wificonnect.config.AdConfig;
import com.selvenex.wificonnect.ads.AdHelper;

import com.selvenex.wificonnect.R;

import java.util.ArrayList;
import java.util.List;

public class RouterPasswordActivity extends AppCompatActivity {

    public  List<RouterItem> routerList;
    public RecyclerView recyclerView;
    public EditText searchEditText;
    public LinearLayoutManager layoutManager;
    public RouterListAdapter adapter;
    public ArrayList<RouterItem> routerItems;

    @Override
    public void onBackPressed() {
        AdHelper.showInterstitial(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_password);


        if (AdConfig.loadAd) {
            AdHelper.loadBanner(
                    this,
                    findViewById(R.id.adView),
                    findViewById(R.id.banner_container1));
        }


        routerList = new ArrayList<>();
        routerItems = new ArrayList<>();
        routerList.clear();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView = findViewById(R.id.wifirecycle);
        recyclerView.setLayoutManager(layoutManager);

        // Each element of this array is the id of another string array; an element that does not
        // resolve reads as 0 and is skipped, leaving its routers slot null.
        TypedArray obtainTypedArray = getResources().obtainTypedArray(R.array.routersData);
        String[][] routers = new String[obtainTypedArray.length()][];
        for (int i = 0; i < routers.length; i++) {
            int resId = obtainTypedArray.getResourceId(i, 0);
            if (resId > 0) {
                routers[i] = getResources().getStringArray(resId);
                // Fields 0 and 1 are passed as they are, while fields 2 and 3 are trimmed, and
                // null or empty ones become ""; an array with fewer than four entries throws
                // ArrayIndexOutOfBoundsException.
                routerItems.add(new RouterItem(routers[i][0], routers[i][1], !TextUtils.isEmpty(routers[i][2]) ? routers[i][2].trim() : "", !TextUtils.isEmpty(routers[i][3]) ? routers[i][3].trim() : ""));
            }
        }
        // Returns the TypedArray to the system, so it must not be read after this line.
        obtainTypedArray.recycle();

        searchEditText = findViewById(R.id.search);
        // Size the search field relative to a 1080x1920 reference screen
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 1000) / 1080, (getResources().getDisplayMetrics().heightPixels * 115) / 1920);
        params.gravity = Gravity.CENTER;
        searchEditText.setLayoutParams(params);
        // Built only after the list is filled, so the adapter starts with every router entry.
        adapter = new RouterListAdapter(this, routerItems);
        recyclerView.setAdapter(adapter);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Receives the full text of the field, not just the changed part, so each
                // keystroke filters again from the whole query.
                adapter.filter.filter(s);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });



    }


}
