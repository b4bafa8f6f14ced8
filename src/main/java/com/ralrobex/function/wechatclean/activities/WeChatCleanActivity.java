/*
 * WeChat clean screen. start launches it, and onCreate fills the shared feature layout with the
 * WeChat clean title.
 */
package com.ralrobex.function.wechatclean.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrobex.activity.BaseActivity;
import com.wifi.accelerator.R;

/**
 * The WeChat clean screen, opened when WeChat is installed.
 */
public class WeChatCleanActivity extends BaseActivity {
    public static void start(Activity activity, int from) {
        activity.startActivity(new Intent(activity, WeChatCleanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the title is set here. The other views of the shared layout keep their defaults.
        setContentView(R.layout.activity_feature);
        ((TextView) findViewById(R.id.tv_feature_title)).setText(R.string.feature_wechat_clean);
    }
}
