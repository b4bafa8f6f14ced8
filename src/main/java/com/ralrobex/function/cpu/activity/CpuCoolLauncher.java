/*
 * Shows the activity_feature layout under the CPU cool title; BaseActivity's onCreate runs first
 * and sets up the status bar.
 */
package com.ralrobex.function.cpu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrobex.activity.BaseActivity;
import com.wifi.accelerator.R;

/**
 * The CPU cool screen, with the static start the Wi-Fi page's button calls.
 */
public class CpuCoolLauncher extends BaseActivity {

    /**
     * Starts this screen from the caller's activity with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CpuCoolLauncher.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature);
        ((TextView) findViewById(R.id.tv_feature_title)).setText(R.string.feature_cpu_cool);
    }
}
