package com.ralrobex.function.boost.accessibility;

import android.app.Application;

/**
 * The accessibility boost.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class AccessibilityBoostManager {
	private static AccessibilityBoostManager instance;

	public static void init(Application app) {
		instance = new AccessibilityBoostManager();
	}
}
