package com.garvira.util;

import android.content.Context;

/**
 * Keeps the app's display name, set once the application has started.
 */
public class AppNameHelper {
	private static String appName;

	public static void setup(Context context, String name) {
		appName = name;
	}
}
