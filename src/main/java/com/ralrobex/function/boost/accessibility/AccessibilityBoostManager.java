package com.ralrobex.function.boost.accessibility;

import android.app.Application;

/**
 * The accessibility boost.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class AccessibilityBoostManager {
	public static void init(Application app) {
	}
}
