package com.ralrobex.function.wifi;

/**
 * Wi-Fi switch detection.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class WifiSwitchDetector {
	private static WifiSwitchDetector instance;

	public static void start() {
		instance = new WifiSwitchDetector();
	}
}
