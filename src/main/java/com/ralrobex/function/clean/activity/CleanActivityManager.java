package com.ralrobex.function.clean.activity;

import android.app.Application;

/**
 * The clean screens.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class CleanActivityManager {
	public static void init(Application app) {
	}
}
