package com.ralrobex.service;

import android.app.Application;

import com.ralrobex.notification.toggle.WifiNotificationToggleManager;

/**
 * Starts the app's services at app start: the Wi-Fi notification service, as its stored setting
 * says.
 */
public class ServiceLauncher {
	public static void init(Application app) {
		WifiNotificationToggleManager.Companion.getInstance().initialize(app);
	}
}
