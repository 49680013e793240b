package com.selvenex.wificonnect.activities;

import a.b.c.j;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import app.listener.DelayedStartTask;

import b.c.c.g_2;
import b.c.c.n.b_2;
import b.c.c.n.c_2;
import b.c.c.n.e_2;
import b.c.c.n.f_2;
import app.config.AdConfig;

import com.selvenex.wificonnect.R;

/**
 * Splash screen. It fades in the logo, starts DelayedStartTask after two seconds, and reads the ad
 * flags from the "WiFiConnect" values.
 */
public class StartActivity extends j {
    public RelativeLayout logoLayout;
    public e_2 remoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_start);
        g_2.e(getApplicationContext());




        logoLayout = findViewById(R.id.rlt_splash_logo);
        // Fades from transparent to opaque over 1500 ms. Fill-after keeps the logo opaque once the
        // fade ends.
        AlphaAnimation animation1 = new AlphaAnimation(0.f, 1.f);
        logoLayout.startAnimation(animation1);
        animation1.setDuration(1500);
        animation1.setInterpolator(new DecelerateInterpolator());
        animation1.setFillAfter(true);

        SharedPreferences p = getSharedPreferences("WifiLinkAndroid",
                MODE_PRIVATE);
        String rf = p.getString("isFirstRun", "T");
        if (rf.equals("T")) {

        }

        scheduleStart();


        g_2.e(this);

        remoteConfig = f_2.a().b();
        remoteConfig.b("WiFiConnect")
                .a(new b.c.c.n.j() {
                    @Override
                    public void a(c_2 error) {

                    }
                    @Override
                    public void b(b_2 data) {
                        // parseBoolean is true only for "true", ignoring case. parseInt throws on
                        // a non-numeric value, and that happens before loadAd is assigned, so
                        // loadAd would stay unchanged.
                        boolean canLoadAd = Boolean.parseBoolean(data.a("LoadAd").b().toString());
                        AdConfig.admobFacebook = Integer.parseInt(data.a("AdmobFacebook").b().toString());

                       AdConfig.loadAd = canLoadAd;

                    }
                });
    }

    public final void scheduleStart() {
        // The Handler binds to this thread's looper, here the main thread, so the task runs on the
        // UI thread after 2000 ms.
        new Handler().postDelayed(new DelayedStartTask(this), 2000);
    }
}
