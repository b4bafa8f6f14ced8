package com.ralrobex.function.newwifi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garvira.ui.activity.main.NetworkCommonDoneActivity;
import com.ralrobex.activity.BaseActivity;

import app.core.function.recent.RecentFunctionManager;

/**
 * Wi-Fi connect / accelerate: marks Wi-Fi as done and opens the accelerate result, passing on
 * whether this run is tracked.
 */
public class WifiConnectMainActivity extends BaseActivity {
    /** Boolean extra: the run was started as a tracked one. */
    public static final String EXTRA_IS_TRACKED = "extra_is_tracked";
    /** Boolean extra of the result screen: the same flag, handed on. */
    public static final String EXTRA_FLAG = "extra_flag";

    public static Intent createIntent(Context context) {
        return new Intent(context, WifiConnectMainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecentFunctionManager.getInstance().markWifiDone();
        Intent result = new Intent(this, NetworkCommonDoneActivity.class);
        result.putExtra("entrance", "accelerate");
        result.putExtra(EXTRA_FLAG, getIntent().getBooleanExtra(EXTRA_IS_TRACKED, false));
        startActivity(result);
        finish();
    }
}
