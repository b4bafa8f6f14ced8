package com.ralrobex.function.clean.activity;

import android.app.Application;

/**
 * The clean screens.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class CleanActivityManager {
	private static CleanActivityManager instance;

	public static void init(Application app) {
		instance = new CleanActivityManager();
	}
}
