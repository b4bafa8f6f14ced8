/*
 * Turns Wi-Fi state broadcasts into WifiStateEvent posts on the default EventDispatcher: true when
 * Wi-Fi is enabled, false when disabled. Call init once with the Application.
 */
package com.ralrobex.function.wifi;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.garvira.util.WifiUtil;
import com.ralrobex.eventbus.event.WifiStateEvent;

import event.bus.core.EventDispatcher;

/**
 * Tells the event bus when the Wi-Fi radio has been turned on or off.
 */
public class WifiStateMonitor {
	/**
	 * One static receiver serves the whole process, and init registers it.
	 */
	private static final BroadcastReceiver receiver = new WifiUtil.WifiStateReceiver() {
		@Override
		public void onWifiEnabled() {
			EventDispatcher.getDefault().post(new WifiStateEvent(true));
		}

		@Override
		public void onWifiDisabled() {
			EventDispatcher.getDefault().post(new WifiStateEvent(false));
		}
	};

	public static void init(Application app) {
		// The receiver is registered on the Application, so it outlives any activity. Nothing here
		// unregisters it.
		app.registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
	}
}
