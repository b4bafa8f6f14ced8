package com.autoPermission;

import android.app.Application;

/**
 * The auto-permission module, set up 3 s after the rest of startup.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class AutoPermissionManager {
	private static AutoPermissionManager instance;

	public static void init(Application app) {
		instance = new AutoPermissionManager();
	}
}
