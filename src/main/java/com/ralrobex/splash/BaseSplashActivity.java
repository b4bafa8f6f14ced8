/*
 * Sets the layout chosen by the subclass, caches the ad container, then calls setupViews so
 * subclasses can look up their views there; doRequestPermissions just logs its id and starts the
 * subclass's splash ad load.
 */
package com.ralrobex.splash;

import android.os.Bundle;
import android.os.Handler;

import com.ralrobex.activity.BaseActivity;
import com.ralrobex.qlad.view.NativeAdContainer;
import com.wifi.accelerator.R;

import app.core.util.log.DebugLog;

public abstract class BaseSplashActivity extends BaseActivity {
    /**
     * Static, so every splash instance posts to the same handler, and clearing it from one
     * instance clears callbacks posted by any of them.
     */
    protected static Handler handler = new Handler();


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        splashContainer = findViewById(R.id.splash_container);
        setupViews();
    }

    protected NativeAdContainer splashContainer;

    protected void setupViews() {

    }

    //填写布局id
    protected abstract int getLayoutId();

    protected abstract void loadSplashAd();


    protected void doRequestPermissions(int id) {
        DebugLog.log("doRequestPermissions", "doRequestPermissions " + id);

        loadSplashAd();
    }

}
