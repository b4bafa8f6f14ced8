package com.ralrobex.function.wifi;

/**
 * Wi-Fi switch detection.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class WifiSwitchDetector {
	public static void start() {
	}
}
