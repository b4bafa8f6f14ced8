package com.ralrobex.function.filecategory;

import android.app.Application;

/**
 * File categories.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class FileCategoryManager {
	private static FileCategoryManager instance;

	public static void init(Application app) {
		instance = new FileCategoryManager();
	}
}
