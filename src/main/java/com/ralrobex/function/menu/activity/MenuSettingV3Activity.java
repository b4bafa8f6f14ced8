package com.ralrobex.function.menu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrobex.activity.BaseActivity;
import com.wifi.accelerator.R;

/**
 * The settings screen opened from the Wi-Fi page.
 */
public class MenuSettingV3Activity extends BaseActivity {

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, MenuSettingV3Activity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature);
        ((TextView) findViewById(R.id.tv_feature_title)).setText(R.string.feature_setting);
    }
}
