package com.ralrobex.function.wifi;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.ralrobex.eventbus.event.WifiStateEvent;

import event.bus.core.EventDispatcher;

/**
 * Tells the event bus when the Wi-Fi radio has been turned on or off.
 */
public class WifiStateMonitor {
	private static final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
			if (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_DISABLED) {
				EventDispatcher.getDefault().post(new WifiStateEvent(state == WifiManager.WIFI_STATE_ENABLED));
			}
		}
	};

	public static void init(Application app) {
		app.registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
	}
}
