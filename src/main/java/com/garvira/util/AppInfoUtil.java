package com.garvira.util;

import android.app.Application;

/**
 * App info cache. Nothing in this product reads it, so its start does nothing.
 */
public class AppInfoUtil {
	public static void init(Application app) {
	}
}
