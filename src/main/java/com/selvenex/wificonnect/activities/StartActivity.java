/*
 * Shows a fullscreen splash screen whose logo fades in, then starts DelayedStartTask after two
 * seconds. In parallel it subscribes to the "WiFiConnect" node of the Firebase Realtime Database
 * and copies its ad settings into the static AdConfig fields. Nothing ties the delayed task to
 * that data, so later screens may read AdConfig before the remote values arrive.
 */
package com.selvenex.wificonnect.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import app.listener.DelayedStartTask;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selvenex.wificonnect.config.AdConfig;

import com.selvenex.wificonnect.R;

public class StartActivity extends AppCompatActivity {
    public RelativeLayout logoLayout;
    public DatabaseReference remoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flags are set before setContentView, so the layout is drawn with the
        // status bar hidden.
        this.getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_start);
        FirebaseApp.initializeApp(getApplicationContext());




        logoLayout = findViewById(R.id.rlt_splash_logo);
        // The logo fades from fully transparent to opaque over 1500 ms, slowing toward the end,
        // and fillAfter keeps it opaque once the animation ends.
        AlphaAnimation fadeIn = new AlphaAnimation(0.f, 1.f);
        logoLayout.startAnimation(fadeIn);
        fadeIn.setDuration(1500);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setFillAfter(true);

        SharedPreferences preferences = getSharedPreferences("WifiLinkAndroid",
                MODE_PRIVATE);
        String firstRun = preferences.getString("isFirstRun", "T");
        if (firstRun.equals("T")) {

        }

        scheduleStart();


        FirebaseApp.initializeApp(this);

        remoteConfig = FirebaseDatabase.getInstance().getReference();
        // addValueEventListener fires once with the current value and again on every remote
        // change, so AdConfig follows later edits while this listener stays registered.
        remoteConfig.child("WiFiConnect")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                    @Override
                    public void onDataChange(DataSnapshot data) {
                        // Only a case-insensitive "true" enables ads; a missing child makes
                        // getValue() null and throws, and a non-numeric provider throws
                        // NumberFormatException.
                        boolean canLoadAd = Boolean.parseBoolean(data.child("LoadAd").getValue().toString());
                        AdConfig.adProvider = Integer.parseInt(data.child("AdmobFacebook").getValue().toString());

                       AdConfig.loadAd = canLoadAd;

                    }
                });
    }

    public final void scheduleStart() {
        // The Handler is created on the main thread, so the task runs on the main looper 2000 ms
        // later.
        new Handler().postDelayed(new DelayedStartTask(this), 2000);
    }
}
