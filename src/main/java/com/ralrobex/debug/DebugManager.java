package com.ralrobex.debug;

/**
 * Debug tools, started only while logging is on.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class DebugManager {
	private static DebugManager instance;

	public static void init() {
		instance = new DebugManager();
	}
}
