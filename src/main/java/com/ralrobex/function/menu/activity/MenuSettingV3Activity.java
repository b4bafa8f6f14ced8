/*
 * Shows the settings layout and binds its Wi-Fi notification switch to LauncherModel's
 * SettingManager: the switch starts from the stored value, and each change is saved and then
 * posted as a ToggleEvent on the app's event bus.
 */
package com.ralrobex.function.menu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.garvira.application.SecureApplication;
import com.ralrobex.activity.BaseActivity;
import com.ralrobex.eventbus.event.ToggleEvent;
import com.wifi.accelerator.R;

import app.core.launcher.LauncherModel;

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
        setContentView(R.layout.activity_menu_setting);
        ((TextView) findViewById(R.id.tv_feature_title)).setText(R.string.feature_setting);
        // The Wi-Fi notification switch: stored, then announced to WifiNotificationToggleManager.
        LauncherModel.SettingManager settings = LauncherModel.getInstance().getSettingManager();
        SwitchCompat wifiNotify = findViewById(R.id.sw_wifi_notify);
        // The stored value is applied before the listener is attached, so setting the switch's
        // starting position neither saves nor posts anything.
        wifiNotify.setChecked(settings.isWifiNotifyEnabled());
        wifiNotify.setOnCheckedChangeListener((button, checked) -> {
            settings.setWifiNotifyEnabled(checked);
            // Subscribers get the new state inside the event (ToggleEvent.isEnabled) and do not
            // need to read the setting.
            SecureApplication.getEventBus().post(new ToggleEvent(checked));
        });
    }
}
