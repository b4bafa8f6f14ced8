package com.ralrobex.notification.toggle;

import android.app.Activity;

import com.garvira.util.MessageUtil;
import com.wifi.accelerator.R;

/**
 * One-tap phone boost (the notification toggle's): tells the user the boost is done.
 */
public class ToggleBoostHandler {
    private final Activity activity;

    public ToggleBoostHandler(Activity activity) {
        this.activity = activity;
    }

    public void startBoost() {
        MessageUtil.show(activity, activity.getString(R.string.boost_finished));
    }
}
