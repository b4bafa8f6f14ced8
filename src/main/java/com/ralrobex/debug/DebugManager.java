package com.ralrobex.debug;

/**
 * Debug tools, started only while logging is on.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class DebugManager {
	public static void init() {
	}
}
