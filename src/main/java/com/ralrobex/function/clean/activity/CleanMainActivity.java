/*
 * Shows the activity_feature layout under the clean title; BaseActivity's onCreate runs first and
 * sets up the status bar.
 */
package com.ralrobex.function.clean.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrobex.activity.BaseActivity;
import com.wifi.accelerator.R;

/**
 * The garbage clean screen, opened once storage permission is granted.
 */
public class CleanMainActivity extends BaseActivity {
    /**
     * Takes any Context; if that context is not an activity, the caller has to add
     * FLAG_ACTIVITY_NEW_TASK before starting the intent.
     */
    public static Intent createIntent(Context context, int sessionId) {
        return new Intent(context, CleanMainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature);
        ((TextView) findViewById(R.id.tv_feature_title)).setText(R.string.feature_clean);
    }
}
