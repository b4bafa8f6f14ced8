package com.garvira.util;

import android.app.Application;

/**
 * App info cache. Nothing in this product reads it, so its start only creates the instance.
 */
public class AppInfoUtil {
	private static AppInfoUtil instance;

	public static void init(Application app) {
		instance = new AppInfoUtil();
	}
}
