package com.ralrobex.function.filecategory;

import android.app.Application;

/**
 * File categories.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class FileCategoryManager {
	public static void init(Application app) {
	}
}
