/*
 * Power-saving screen. It titles the shared feature layout and records the run with
 * RecentFunctionManager; start it with the Intent from createIntent.
 */
package com.ralrobex.function.powersaving.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrobex.activity.BaseActivity;
import com.wifi.accelerator.R;

import app.core.function.recent.RecentFunctionManager;

/**
 * The power saving screen; opening it marks power saving as done.
 */
public class PowerSavingMainActivity extends BaseActivity {
    public static Intent createIntent(Activity activity, float amount, int resultPageId) {
        // The Intent names only the target class and carries no extras.
        return new Intent(activity, PowerSavingMainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature);
        ((TextView) findViewById(R.id.tv_feature_title)).setText(R.string.feature_power_saving);
        // onCreate runs again whenever the activity is recreated, such as on rotation, so the run
        // is marked once per creation and not once per visit.
        RecentFunctionManager.getInstance().markPowerSavingDone();
    }
}
