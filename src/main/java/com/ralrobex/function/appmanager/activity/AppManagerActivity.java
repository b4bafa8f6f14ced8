/*
 * Shows the shared activity_feature layout titled with the app manager string; BaseActivity's
 * onCreate runs first and sets up the status bar.
 */
package com.ralrobex.function.appmanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrobex.activity.BaseActivity;
import com.wifi.accelerator.R;

/**
 * The app manager screen.
 */
public class AppManagerActivity extends BaseActivity {
    /**
     * Returns an explicit intent for this screen with no extras; the caller starts it.
     */
    public static Intent createIntent(Activity activity, int sessionId) {
        return new Intent(activity, AppManagerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature);
        ((TextView) findViewById(R.id.tv_feature_title)).setText(R.string.feature_app_manager);
    }
}
