/*
 * Reuses the activity_feature layout with the boost title and fills its description line with the
 * already-boosted text.
 */
package com.ralrobex.function.boost.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.activity.BaseActivity;
import com.wifi.accelerator.R;

/**
 * Shown instead of a boost when the phone was boosted within the recent window.
 */
public class AlreadyBoostDoneActivity extends BaseActivity {

    /**
     * Starts this screen from the caller's activity, with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AlreadyBoostDoneActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature);
        ((TextView) findViewById(R.id.tv_feature_title)).setText(R.string.feature_boost);
        TextView desc = findViewById(R.id.tv_feature_desc);
        desc.setText(R.string.feature_boost_done);
        // The description is shown explicitly after its text is set, so it appears whatever
        // visibility the layout gives it.
        desc.setVisibility(View.VISIBLE);
    }
}
