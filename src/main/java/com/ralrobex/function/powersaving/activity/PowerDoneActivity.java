/*
 * Displays a static power-saving screen whose description reads as already done. It calls no
 * manager, so opening it records nothing.
 */
package com.ralrobex.function.powersaving.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.activity.BaseActivity;
import com.wifi.accelerator.R;

/**
 * Shown instead of power saving when it was done within the recent window.
 */
public class PowerDoneActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PowerDoneActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature);
        ((TextView) findViewById(R.id.tv_feature_title)).setText(R.string.feature_power_saving);
        TextView desc = findViewById(R.id.tv_feature_desc);
        desc.setText(R.string.feature_power_saving_done);
        // The description view is made visible explicitly. PowerSavingMainActivity inflates the
        // same layout and never changes this view.
        desc.setVisibility(View.VISIBLE);
    }
}
