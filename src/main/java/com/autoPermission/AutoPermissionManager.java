package com.autoPermission;

import android.app.Application;

/**
 * The auto-permission module, set up 3 s after the rest of startup.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class AutoPermissionManager {
	public static void init(Application app) {
	}
}
